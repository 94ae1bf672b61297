/*
 * Lists the data blocks the profile page can request, each mapped to the slug that
 * ProfileModel.loadProfileScopes sends to the API when it builds its request.
 */
package ng.jiji.app.pages.profile.profile;

public enum ProfileScope {
    USER_INFO("short_user_info"),
    ADS_COUNTS("ads_per_status_info"),
    MY_CLIENTS("potential_clients_info"),
    FOLLOWERS("followers_info"),
    FEEDBACK("feedback_info"),
    ACCOUNT("account_info"),
    VIEWS_STATS("views_stats"),
    BALANCE("balance_info"),
    PRO_SALE("pro_sale"),
    LOAN_INFO("loan_info"),
    ADVERT_DISCOUNT_INFO("advert_discount_info"),
    MANAGERS_HELP("managers_help");

    /**
     * Fixed per constant; these strings name the blocks in the request, so changing one changes
     * what is asked for.
     */
    private final String slug;

    ProfileScope(String slug) {
        this.slug = slug;
    }

    public String getSlug() {
        return slug;
    }
}
