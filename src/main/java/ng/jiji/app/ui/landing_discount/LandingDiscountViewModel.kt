/*
 * Shows discounted ads as an endless list, one page of the discount listing per request. Paging
 * state lives in page, hasMore and adItems and is reset whenever the model is created. The first
 * show loads page 1, and onLoadMore, called while scrolling, adds later pages until one comes back
 * empty. Each successful page is appended to adItems, and showItems converts the whole list off
 * the main thread. A saved scroll position from setExactPosition is applied once, on the next
 * show.
 */
package ng.jiji.app.ui.landing_discount

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.base.adapter.advert.AdvertItem
import ng.jiji.app.provider.ContextUtilsProvider
import ng.jiji.app.trackers.IAdvertViewsTracker
import ng.jiji.app.ui.adverts.AdvertsConverter
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.saved.SavedViewModel
import ng.jiji.bl_entities.ad.AdItem

/**
 * The discount deals page: the ads with a running discount, loaded a page at a time while the
 * list is scrolled, shown as a list.
 */
class LandingDiscountViewModel @Inject constructor(
    private val jijiApi: JijiApi,
    private val converter: AdvertsConverter,
    private val adViewsTracker: IAdvertViewsTracker,
    private val contextUtilsProvider: ContextUtilsProvider
) : BaseViewModel() {

    data class UiState(
        val items: List<Item> = arrayListOf(),
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * A scroll target set before the page shows; it is used once and then cleared.
     */
    private var initialListPosition: Pair<Int, Int>? = null

    /** The next page to load; pages count from 1. */
    private var page: Int = 1
    /** False once a page came back empty: the list is complete. */
    private var hasMore: Boolean = true
    /**
     * Becomes true only after a successful page, so a failed first load is retried on the next
     * show.
     */
    private var loaded: Boolean = false
    private var adItems = emptyList<AdItem>()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        page = 1
        hasMore = true
        loaded = false
        adItems = emptyList()
        initialListPosition = null
    }

    /**
     * The first load starts only once, and later shows keep the list already loaded.
     */
    override fun onShow() {
        if (!loaded) {
            load()
        }
        initialListPosition?.let {
            event(AdvertsViewModel.ScrollToPosition(it.first, it.second, false))
            // Cleared so that returning to the page does not jump back to the saved spot.
            initialListPosition = null
        }
    }

    fun onLoadMore() {
        if (hasMore) {
            load()
        }
    }

    private fun load() {
        // One page at a time: a page is never requested twice at once.
        if (loading != Loading.NONE) {
            return
        }
        // The first page blocks the screen; later pages load without hiding the list already
        // shown.
        showLoading(if (adItems.isEmpty()) Loading.BLOCKING else Loading.NON_BLOCKING)

        launch {
            val result = handleErrors(jijiApi.landingDiscountPage(page))
            showLoading(Loading.NONE)

            // A failed request leaves page and hasMore as they were, so the next load asks for the
            // same page again.
            if (result is NetworkResult.Success) {
                loaded = true
                // The listing id from the response header goes into every ad of this page.
                val listingId: String? = result.headers["X-Listing-ID"]
                // Positions continue over the pages, so the first ad of page 2 follows the last of
                // page 1.
                val offset = adItems.size
                val items = result.result.adverts.orEmpty().mapIndexed { i, advert ->
                    converter.toAdItem(advert, listingId, offset + i, page)
                }
                // An empty page stops onLoadMore from requesting more, but page still advances.
                hasMore = items.isNotEmpty()
                page++
                adItems = adItems + items
                // The message appears only when no page has returned any ad.
                if (adItems.isEmpty()) {
                    showMessage(contextUtilsProvider.getString(R.string.no_ads_found))
                }
                showItems()
            }
        }
    }

    /**
     * The whole list is reconverted on each page, so every ad's viewed mark is taken fresh from
     * the tracker.
     */
    private fun showItems() {
        launch(Dispatchers.Default) {
            val items = adItems.map {
                converter.toAdvertItem(it, "list", adViewsTracker.isViewedAdvert(it.id))
            }
            _uiState.update { it.copy(items = items) }
        }
    }

    fun setExactPosition(exactPosition: Pair<Int, Int>?) {
        initialListPosition = exactPosition
    }

    fun onAdClick(adItem: AdvertItem) {
        event(SavedViewModel.ShowAdvertFragment(adItem.ad.id))
    }
}
