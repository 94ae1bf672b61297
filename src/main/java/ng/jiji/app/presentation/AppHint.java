/*
 * Lists the in-app hints. Each constant pairs a bitmask of AppHintSorter flags with the string
 * resource used as its text. The is* methods each test one flag in that mask. AppHintSorter orders
 * hints by those answers and then by ordinal, so moving a constant changes its place among hints
 * whose flags match.
 */
package ng.jiji.app.presentation;

import ng.jiji.app.R;

public enum AppHint {
    /**
     * HOME_SEARCH has type BUYER (0x01), so isForBuyer is its only true flag test; BUYER |
     * SECONDARY gives 0x05, so both isForBuyer and isSecondary are true.
     */
    HOME_SEARCH(AppHintSorter.BUYER, R.string.app_hint_home_screen),
    HOME_CARS_AUCTION(AppHintSorter.TRIGGERED, R.string.app_hint_cars_auction),
    LIST_SAVE_SEARCH(AppHintSorter.TRIGGERED, R.string.app_hint_list_save_subscription),
    LIST_FILTERS(AppHintSorter.BUYER | AppHintSorter.SECONDARY, R.string.app_hint_list_filters),
    LIST_SORT_ORDER(AppHintSorter.BUYER | AppHintSorter.SECONDARY, R.string.app_hint_list_sort_price),
    LIST_SORT_TIME(AppHintSorter.BUYER | AppHintSorter.SECONDARY, R.string.app_hint_list_sort_time),
    LIST_SEARCH(AppHintSorter.BUYER | AppHintSorter.SECONDARY, R.string.app_hint_list_search),
    LIST_INSPECTION(AppHintSorter.TRIGGERED, R.string.app_hint_list_inspection),
    LIST_AUCTION_NOTIFY_ME(AppHintSorter.TRIGGERED, R.string.app_hint_auction_notify_me),
    /**
     * Passes 0 as its text resource, as LIST_MULTI_TOP_HINT does, so getTextResId returns 0 for
     * both.
     */
    SUBCATEGORY_AUCTION(AppHintSorter.TRIGGERED, 0),
    ADVERT_MAKE_OFFER(AppHintSorter.BUYER, R.string.app_hint_advert_offer),
    ADVERT_SHOW_PHONE(AppHintSorter.BUYER, R.string.app_hint_advert_show_phone),
    ADVERT_APPLY(AppHintSorter.BUYER | AppHintSorter.SECONDARY, R.string.app_hint_advert_apply),
    ADVERT_CHAT(AppHintSorter.BUYER | AppHintSorter.SECONDARY, R.string.app_hint_advert_chat),
    ADVERT_FAV(AppHintSorter.BUYER | AppHintSorter.SECONDARY, R.string.app_hint_advert_fav),
    TAB_POST_AD(AppHintSorter.SELLER, R.string.app_hint_tab_post_ad),
    TAB_MESSAGES(AppHintSorter.TRIGGERED, R.string.app_hint_tab_messages),
    TAB_FAV(AppHintSorter.TRIGGERED, R.string.app_hint_tab_fav),
    PROFILE_TOP_AD(AppHintSorter.SELLER, R.string.app_hint_list_top_ad),
    PROFILE_RENEW_AD(AppHintSorter.SELLER | AppHintSorter.SECONDARY, R.string.app_hint_list_renew_ad),
    /**
     * BUYER | SELLER gives 0x03, so these chat hints answer true to both isForBuyer and
     * isForSeller and count as the user's role in either comparator.
     */
    CHAT_STICKERS(AppHintSorter.BUYER | AppHintSorter.SELLER, R.string.app_hint_chat_stickers),
    CHAT_CALL(AppHintSorter.BUYER | AppHintSorter.SELLER, R.string.app_hint_chat_call),
    CHAT_ATTACH(AppHintSorter.SELLER, R.string.app_hint_chat_attach),
    CHAT_AUDIO(AppHintSorter.BUYER | AppHintSorter.SELLER, R.string.app_hint_chat_audio),
    /** Never shown by the presenter: the key under which the my-ads list notes that it offered the multi-TOP block. */
    LIST_MULTI_TOP_HINT(AppHintSorter.TRIGGERED, 0),
    /** The older advert page's share button. */
    ADVERT_SHARE(AppHintSorter.BUYER | AppHintSorter.SECONDARY, R.string.app_hint_advert_share),
    /** The older search list's phone button on its first ad. */
    LIST_SHOW_PHONE(AppHintSorter.BUYER, R.string.app_hint_list_show_phone);

    private final int type;
    private final int textResId;

    AppHint(int type, int textResId) {
        this.type = type;
        this.textResId = textResId;
    }

    /**
     * Masks one bit and compares it with the flag, so other bits set alongside it have no effect;
     * for example, 0x06 & 0x02 is 0x02, which gives true.
     */
    public boolean isForSeller() {
        return (type & AppHintSorter.SELLER) == AppHintSorter.SELLER;
    }

    public boolean isForBuyer() {
        return (type & AppHintSorter.BUYER) == AppHintSorter.BUYER;
    }

    public boolean isSecondary() {
        return (type & AppHintSorter.SECONDARY) == AppHintSorter.SECONDARY;
    }

    public boolean isTriggered() {
        return (type & AppHintSorter.TRIGGERED) == AppHintSorter.TRIGGERED;
    }

    /**
     * Returns false for every constant.
     */
    public boolean isUnlimited() { return false; }

    public int getTextResId() {
        return textResId;
    }

    public int getType() {
        return type;
    }
}
