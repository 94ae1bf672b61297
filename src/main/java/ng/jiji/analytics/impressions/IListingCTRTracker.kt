/*
 * Defines the calls a listing screen makes: start a listing, report visible ads and clicks, then
 * finish it, with isListingInitialized telling whether one is started.
 */
package ng.jiji.analytics.impressions

import org.json.JSONArray

/**
 * Counts impressions and clicks of the items of one listing at a time.
 */
interface IListingCTRTracker {

    fun isListingInitialized(): Boolean

    /** Starts counting for a listing of the given page type and page arguments. */
    fun startNewListing(pageType: String, pageArgs: JSONArray?)

    /** Stops counting for the current listing; with flushAll what was counted is sent. */
    fun finishListing(flushAll: Boolean)

    fun trackAdClick(item: IListingItem?)

    fun trackVisibleAds(ads: Iterable<IListingItem>, scrollControlledByUser: Boolean)
}
