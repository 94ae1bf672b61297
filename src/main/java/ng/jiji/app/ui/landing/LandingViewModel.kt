/*
 * Loads a paged list of adverts for a landing page named by the "ARG_NAME" argument and publishes
 * it as a title plus display items. onCreateViewModel resets the paging state. onShow starts the
 * first load while nothing has loaded and sends any saved scroll position once. load fetches the
 * next page and appends the converted ads to adItems. showItems then rebuilds every display item
 * off the main thread and pushes them into the state flow, which the UI reads as LiveData.
 */
package ng.jiji.app.ui.landing

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.api.JijiApi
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

class LandingViewModel @Inject constructor(
    private val jijiApi: JijiApi,
    private val converter: AdvertsConverter,
    private val adViewsTracker: IAdvertViewsTracker
) : BaseViewModel() {

    data class UiState(
        val title: String = "",
        val items: List<Item> = arrayListOf(),
    )

    private var name = ""

    /**
     * Set by setExactPosition; onShow turns it into one non-smooth ScrollToPosition event and then
     * clears it, so later shows do not jump back to it.
     */
    private var initialListPosition: Pair<Int, Int>? = null

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private var title: String = ""

    private var page: Int = 1
    /**
     * -1 means no page has loaded yet, and onShow only calls load in that state; after a
     * successful response it holds the server's found count.
     */
    private var total: Int = -1
    private var adItems = emptyList<AdItem>()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        name = arguments?.get("ARG_NAME").orEmpty()

        title = ""

        page = 1
        total = -1
        adItems = emptyList()

        initialListPosition = null
    }

    override fun onShow() {
        if (name.isEmpty()) {
            close()
        }

        if (total == -1) {
            load()
        }

        initialListPosition?.let {
            event(
                AdvertsViewModel.ScrollToPosition(
                    it.first,
                    it.second,
                    smooth = false
                )
            )
            initialListPosition = null
        }
    }

    private fun load() {
        // Any load already in progress makes this a no-op, so two quick calls cannot request the
        // same page twice.
        if (loading != Loading.NONE) {
            return
        }

        // The indicator blocks the screen only when nothing is shown yet; when ads are already
        // listed it does not block.
        showLoading(
            if (adItems.isEmpty()) Loading.BLOCKING else Loading.NON_BLOCKING
        )

        launch {
            val result = handleErrors(
                jijiApi.landingPage(name, page)
            )

            showLoading(Loading.NONE)

            if (result is NetworkResult.Success) {
                // The page number moves forward only on success, so a failed request leaves the
                // same page to be asked for again.
                page++

                title = result.result.info.title.orEmpty()

                val response = result.result
                val adverts = result.result.adverts.orEmpty()

                // The listing id comes from a response header and may be null; it is attached to
                // each converted ad along with the ad's index in this response.
                val listId: String? = result.headers["X-Listing-ID"]
                val items = adverts.mapIndexed { i, it ->
                    converter.toAdItem(it, listId, i, listPageNum = 1)
                }

                total = response.info.found
                // New ads are appended, so adItems holds every page loaded so far.
                adItems += items

                showItems()
            }
        }
    }

    private fun showItems() {
        // Every ad in adItems is converted again on each call, with its viewed flag read from the
        // tracker, so earlier pages also show their current viewed state.
        launch(Dispatchers.Default) {
            val items = adItems.map {
                converter.toAdvertItem(
                    it,
                    style = "list",
                    adViewsTracker.isViewedAdvert(it.id)
                )
            }

            _uiState.update {
                it.copy(
                    title = title,
                    items = items
                )
            }
        }
    }

    fun setExactPosition(exactPosition: Pair<Int, Int>?) {
        initialListPosition = exactPosition
    }

    fun onAdClick(adItem: AdvertItem) {
        event(SavedViewModel.ShowAdvertFragment(adItem.ad.id))
    }
}
