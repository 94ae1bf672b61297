/*
 * Lists the places a deep link can come from. Each source is paired with a lowercase key string,
 * so callers can use the key instead of the enum name.
 */
package ng.jiji.app.api

enum class DeepLinkSource(val key: String) {
    INSTALL ("install"),
    EXTERNAL("external"),

    IN_APP_PAGE("in_app_page"),
    IN_APP_BANNER("in_app_banner"),

    PUSH("push"),
    NOTIFICATION("notification"),

    VALUATION("valuation"),

    AD_FOLLOWER_CHAT("ad_follower_chat"),

    PROFILE_ALERT("profile_alert"),
    TOP_SEARCHES("top_searches"),
    AUTOCOMPLETE("autocomplete"),
    PERSONAL_RECOMMENDATION("personal_recommendation"),
    CATEGORY_BANNER("category_banner"),

    REDIRECT("redirect"),

    CHAT_MESSAGE("chat_message"),
    ONELINK("onelink")
}
