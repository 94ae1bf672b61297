/*
 * Lists the user actions the app names, each with a fixed lowercase slug that getSlug returns.
 */
package ng.jiji.app;

public enum UserAction {
    SHOW_PHONE("show_phone"),
    CALL_SELLER("show_phone_seller"),
    CHAT("chat"),
    MAKE_OFFER("make_offer"),
    APPLY("apply"),
    SELLER_CALLBACK("callback"),
    LEAVE_OPINION("leave_opinion"),
    REPORT_SOLD("report_sold"),
    REPORT_ABUSE("report_abuse"),

    INVITE_FRIENDS("invite_friends"),

    WHATS_APP("whats_app"),
    FOLLOW_USER("follow_user"),
    POST_AD_LIKE_THIS("post_similar_ad"),
    POST_AD("post_ad"),
    POST_AD_GUIDES("post_ad_guides"),
    DEEPLINK("deeplink"),
    BANNER_DEEPLINK("banner_deeplink"),

    HTTP_401("http_401"),

    TAB_FAV("tab_fav"),
    TAB_POSTAD("tab_postad"),
    TAB_PROFILE("tab_profile"),
    TAB_MESSAGES("tab_messages"),

    LOGOUT("logout"),
    SELL_ONLINE_ONBOARDING("sell_online_onboarding"),
    SHOW_AUCTION_PRICE( "show_auction_price"),

    UNKNOWN_ACTION("unknown_action"),
    APPLY_FOR_LOAN("apply_for_loan");

    ;

    UserAction(String slug) {
        this.slug = slug;
    }

    /**
     * A slug does not always match its constant's name. For example, CALL_SELLER has
     * "show_phone_seller", so code keyed on the text must use getSlug, not name().
     */
    private final String slug;

    public String getSlug() {
        return slug;
    }
}
