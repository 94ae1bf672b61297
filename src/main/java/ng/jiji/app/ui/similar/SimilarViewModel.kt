/*
 * Loads adverts similar to one advert and publishes them, with a page title, as UiState.
 * onCreateViewModel reads the title and advert id from string arguments and clears cached items
 * and the saved position. onShow loads only while no items are cached and replays any saved scroll
 * position once. load fetches from the API and converts each advert to an AdItem with its listing
 * index; showItems then builds list AdvertItems off the main thread, marks each as viewed or not,
 * and writes them into the state flow that the fragment observes as LiveData.
 */
package ng.jiji.app.ui.similar

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.api.JijiApi
import ng.jiji.app.config.Flags
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.base.adapter.advert.AdvertItem
import ng.jiji.app.trackers.IAdvertViewsTracker
import ng.jiji.app.ui.adverts.AdvertsConverter
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.saved.SavedViewModel
import ng.jiji.bl_entities.ad.AdItem

class SimilarViewModel @Inject constructor(
    private val jijiApi: JijiApi,
    private val profileManager: ProfileManager,
    private val converter: AdvertsConverter,
    private val adViewsTracker: IAdvertViewsTracker,
) : BaseViewModel() {

    data class UiState(
        val title: String = "",
        val items: List<Item> = mutableListOf(),
    )

    /**
     * Stays 0 when the argument is missing or not a number.
     */
    private var advertId: Long = 0L
    /**
     * Set by the fragment on pause and consumed by the next onShow.
     */
    private var initialListPosition: Pair<Int, Int>? = null

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * An empty list means nothing is shown yet, so an empty server result triggers a new load on
     * every show.
     */
    private var adItems: List<AdItem> = listOf()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        val title: String = arguments?.get(SimilarFragment.ARG_TITLE) ?: ""
        // For example "abc" parses to null and falls back to 0L.
        val advertId = arguments?.get(SimilarFragment.ARG_ADVERT_ID)?.toLongOrNull() ?: 0L
        this.advertId = advertId
        adItems = emptyList()
        initialListPosition = null

        _uiState.update { state -> state.copy(title = title) }
    }

    override fun onShow() {
        if (adItems.isEmpty()) {
            load()
        }

        initialListPosition?.let { position ->
            event(AdvertsViewModel.ScrollToPosition(position.first, position.second, false))
            // Cleared so the same position is not reapplied on later shows.
            initialListPosition = null
        }
    }

    private fun load() {
        // Prevents a second request while one is running.
        if (loading != Loading.NONE) return
        // Blocking while nothing is shown yet, non-blocking when items already exist.
        showLoading(if (adItems.isEmpty()) Loading.BLOCKING else Loading.NON_BLOCKING)
        launch {

            // the adult filter is sent only while the feature flag is active
            val isAdult = profileManager.isAdult().takeIf { Flags.isActive("app_19549") }

            // Any non-success result becomes null, so loading ends and the current state is left
            // unchanged.
            val advertsResponse =
                when (val result = jijiApi.similarAds(advertId, isAdult).handleErrors()) {
                    is NetworkResult.Success -> result
                    else -> null
                }

            // Cleared before handling the response so loading ends on both success and failure.
            showLoading(Loading.NONE)
            advertsResponse?.let { response ->
                val adverts = response.result.adverts ?: emptyList()
                // The listing id from the response header is attached to every converted item.
                val logId = response.headers.get("X-Listing-ID")
                adItems = adverts.mapIndexed { index, item ->
                    converter.toAdItem(
                        item,
                        logId,
                        index,
                        1,
                    )
                }
                showItems()
            }
        }
    }

    private fun showItems() {
        // The viewed-advert lookup runs for each item on the Default dispatcher, not on the main
        // thread.
        launch(Dispatchers.Default) {
            val items = adItems.map {
                converter.toAdvertItem(
                    it,
                    "list",
                    adViewsTracker.isViewedAdvert(it.id)
                )
            }
            // update keeps the title and replaces only the items.
            _uiState.update { state -> state.copy(items = items) }
        }
    }

    fun onAdClick(adItem: AdvertItem) {
        // The fragment handles this event by opening the advert page for this id.
        event(SavedViewModel.ShowAdvertFragment(adItem.ad.id))
    }

    fun setExactPosition(exactPosition: Pair<Int, Int>?) {
        this.initialListPosition = exactPosition
    }
}
