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

    /** The pools of the older seller page, by source name (the advert slots, as the seller screen takes); null when the config has none. */
    @Deprecated("use getAdsSources")
    fun defaultPoolForSeller(): HashMap<String, BaseAdPool>?

    /** The pools of the older advert page (the advert slots); null when the config has none. */
    @Deprecated("use getAdsSources")
    fun defaultPoolForAdvert(): HashMap<String, BaseAdPool>?
}
