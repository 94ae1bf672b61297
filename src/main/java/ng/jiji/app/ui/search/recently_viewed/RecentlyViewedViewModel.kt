/*
 * Loads up to MAX_RECENT_COUNT recently viewed ads from UserHistory on Dispatchers.Default and
 * post-processes them. It converts them to AdvertItems in the saved list style and publishes them
 * through a StateFlow exposed as LiveData. onShow loads only while nothing is cached and emits any
 * saved scroll position once. Clicks are reported to the CTR tracker and become ShowAdvertFragment
 * events.
 */
package ng.jiji.app.ui.search.recently_viewed

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import ng.jiji.analytics.impressions.ListingCTRTracker
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.advert.AdvertItem
import ng.jiji.app.pages.base.launch
import ng.jiji.app.storage.UserHistory
import ng.jiji.app.trackers.IAdvertViewsTracker
import ng.jiji.app.ui.adverts.AdvertsConverter
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.saved.SavedViewModel
import ng.jiji.app.utils.AdvertPostProcessor
import ng.jiji.bl_entities.ad.AdItem

class RecentlyViewedViewModel @Inject constructor(
    private val converter: AdvertsConverter,
    private val adViewsTracker: IAdvertViewsTracker,
    private val appPreferences: AppPreferences,
    private val listingCTRTracker: ListingCTRTracker
) : BaseViewModel() {

    /**
     * list position to restore when the page is shown again
     */
    private var initialListPosition: Pair<Int, Int>? = null

    /**
     * An empty list counts as not loaded, so every onShow reloads while the history stays empty.
     */
    private var viewedAdItems = listOf<AdItem>()

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * Read once when the view model is built, from the "list_style" preference, with "list" as the
     * default. The fragment compares it with "gallery".
     */
    var advertListStyle: String = appPreferences.restoreString("list_style") ?: "list"

    /**
     * Clears the cache so the next onShow loads again.
     */
    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        viewedAdItems = listOf()
    }

    override fun onShow() {
        if (viewedAdItems.isEmpty()) {
            loadRecent()
        }
        // The position is used once and cleared, so later shows do not scroll unless onPause saves
        // a new one.
        initialListPosition?.let {
            event(AdvertsViewModel.ScrollToPosition(it.first, it.second, smooth = false))
            initialListPosition = null
        }
    }

    private fun loadRecent() {
        launch(Dispatchers.Default) {
            viewedAdItems = UserHistory.getLastViews(MAX_RECENT_COUNT)
            viewedAdItems.forEach {
                it.setXListingID(null)
            }
            AdvertPostProcessor(null).run {
                postProcessAdvertList(viewedAdItems)
                fillListParams(viewedAdItems, 1, viewedAdItems.size)
            }
            // The previous CTR listing is finished before a new "recently_viewed" listing starts,
            // so each load is tracked as a fresh listing.
            listingCTRTracker.finishListing(false)
            listingCTRTracker.startNewListing("recently_viewed", null)

            // Each item carries whether adViewsTracker has marked that ad id as viewed.
            val adItems = viewedAdItems.map { adItem ->
                converter.toAdvertItem(adItem, advertListStyle, adViewsTracker.isViewedAdvert(adItem.id))
            }
            // Only the items field is replaced. The fragment's observer then submits the new list
            // to the adapter.
            _uiState.update { it.copy(items = adItems)  }
        }
    }

    fun setExactPosition(exactPosition: Pair<Int, Int>?) {
        initialListPosition = exactPosition
    }

    fun onAdClick(adItem: AdvertItem) {
        listingCTRTracker.trackAdClick(adItem.ad)
        event(SavedViewModel.ShowAdvertFragment(adItem.ad.id))
    }

    /**
     * items stays null until the first load completes.
     */
    data class UiState(
        var items: List<AdvertItem>? = null
    )

    companion object {
        /**
         * This cap is passed to UserHistory.getLastViews, so at most 200 ads are shown.
         */
        const val MAX_RECENT_COUNT = 200
    }

}
