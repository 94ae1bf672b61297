package ng.jiji.app.monetize

/**
 * The ad pools of the older list pages, built from the config's ad slots; the newer screens take
 * their ad sources from SponsoredAdsManager.getAdsSources instead.
 */
interface ISponsoredAdsManager {

    /** The pools of the home feed, by source name; null when the config has none. */
    @Deprecated("use getAdsSources")
    fun defaultPoolForHome(): HashMap<String, BaseAdPool>?

    /** The pools of the recommendation lists, by source name; null when the config has none. */
    @Deprecated("use getAdsSources")
    fun defaultPoolForRecommendations(): HashMap<String, BaseAdPool>?

    /** The pools of the older search and category lists, by source name; null when the config has none. */
    @Deprecated("use getAdsSources")
    fun defaultPoolForLists(): HashMap<String, BaseAdPool>?

    /**
     * The pools the config sets for a category's lists (or, when it sets none for it, for its
     * parent's); null when there are none.
     */
    @Deprecated("use getCategoryAdsSource")
    fun defaultPoolForCategory(categorySlug: String, parentCategorySlug: String?): HashMap<String, BaseAdPool>?

    /** The pools of the older seller page, by source name (the advert slots, as the seller screen takes); null when the config has none. */
    @Deprecated("use getAdsSources")
    fun defaultPoolForSeller(): HashMap<String, BaseAdPool>?

    /** The pools of the older advert page (the advert slots); null when the config has none. */
    @Deprecated("use getAdsSources")
    fun defaultPoolForAdvert(): HashMap<String, BaseAdPool>?
}
