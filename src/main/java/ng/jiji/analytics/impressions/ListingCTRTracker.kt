/*
 * Tracks one listing at a time. startNewListing records the page and start time, and
 * trackVisibleAds and trackAdClick pass items to IImpressionsStorage with the page type and
 * arguments. finishListing then either keeps and synchronizes what was counted or drops the
 * temporary part. markViewed sets viewedEnough and moves the temporary impressions to persistent
 * storage, at most once per listing.
 */
package ng.jiji.analytics.impressions

import android.content.Context

import javax.inject.Inject

import org.json.JSONArray

/**
 * Listing form of [PageCTRTracker]: impressions stay temporary until the listing has been viewed
 * long enough ([PageCTRTracker.TRACKABLE_PAGE_TIME]), the user scrolled it or clicked an item; then
 * they are kept. Nothing is counted while no listing is started.
 */
class ListingCTRTracker @Inject constructor(
    private val context: Context,
    private val storage: IImpressionsStorage
) : IListingCTRTracker {

    /**
     * Null means no listing is started; every tracking call returns early then.
     */
    private var pageType: String? = null
    private var pageArgs: JSONArray? = null
    private var startTime = 0L
    /**
     * Reset only by startNewListing; once true it stays true for the listing.
     */
    private var viewedEnough = false

    override fun isListingInitialized(): Boolean = pageType != null

    override fun startNewListing(pageType: String, pageArgs: JSONArray?) {
        this.pageType = pageType
        this.pageArgs = pageArgs
        startTime = System.currentTimeMillis()
        viewedEnough = false
    }

    override fun finishListing(flushAll: Boolean) {
        if (pageType == null) {
            return
        }
        // A listing never viewed long enough, scrolled or clicked still has its impressions in the
        // temporary cache, so they are dropped.
        if (checkViewedEnough()) {
            storage.synchronizeAll(context, flushAll)
        } else {
            storage.clearTempCache()
        }
        pageType = null
        pageArgs = null
    }

    override fun trackAdClick(item: IListingItem?) {
        // The click marks the listing viewed first, so the impressions collected so far are kept
        // before the click is stored.
        val type = pageType ?: return
        item ?: return
        markViewed()
        storage.addClick(item, type, pageArgs)
    }

    override fun trackVisibleAds(ads: Iterable<IListingItem>, scrollControlledByUser: Boolean) {
        trackVisibleAds(ads, scrollControlledByUser, false)
    }

    /**
     * An auction is reported as shown only when it really is on screen, so like a user scroll it
     * makes the listing count as viewed.
     */
    fun trackVisibleAds(ads: Iterable<IListingItem>, scrollControlledByUser: Boolean = false, isAuction: Boolean = false) {
        val type = pageType ?: return
        if (scrollControlledByUser || isAuction) {
            markViewed()
        }
        // Checked once before the loop, so all ads of one call get the same flag.
        val persistent = checkViewedEnough()
        ads.forEach { storage.addImpression(it, type, pageArgs, persistent) }
    }

    private fun markViewed() {
        if (!viewedEnough) {
            viewedEnough = true
            storage.moveTempImpressionsToPersistant()
        }
    }

    private fun checkViewedEnough(): Boolean {
        if (!viewedEnough && PageCTRTracker.isPageViewedEnoughToTrack(startTime)) {
            markViewed()
        }
        return viewedEnough
    }
}
