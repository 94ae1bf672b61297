package ng.jiji.app.ui.auctions

import ng.jiji.analytics.impressions.ListingCTRTracker
import ng.jiji.app.api.model.response.AuctionFiltersResponse
import ng.jiji.app.api.model.response.AuctionTab
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.trackers.IScreenViewsTracker
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.adverts.filters.SearchRequest
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import org.json.JSONArray

class AuctionsViewModel(
    private val globalScreenViewsTracker: IScreenViewsTracker,
    private val ctrTracker: ListingCTRTracker,
) : BaseViewModel() {

    // args

    var request: SearchRequest = SearchRequest()
        private set
    private var tab: String? = null
    var filters: List<AuctionFiltersResponse.Filter>? = null

    // internal state

    private val converter: AuctionConverter = AuctionConverter()

    private val _uiState = MutableStateFlow(UiState())

    // state fields and flow-related

    private var isTextSearch: Boolean = false
    private var totalFound: Int? = null
    private var totalPagesReceived = 0
    var nextUrl: String? = null

    private var job: Job? = null

    private var searchSuggestionsJob: Job? = null

    // Restarts the search: resets paging and suggestions, tracks the screen and listing,
    // then loads results and switches to the next non-empty tab when the current one has none.
    private fun searchFirst() {
        launch {
            safeUpdate(AuctionsActor.ClearAuctions)
        }
        // Resets the paging counters so the new search starts from its first page.
        totalFound = null
        totalPagesReceived = 0

        nextUrl = converter.toSearchUrl(request, tab)
        isTextSearch = !request.text.isNullOrBlank()

        searchSuggestionsJob?.cancel()
        searchSuggestionsJob = null

        _uiState.update {
            it.copy(
                isKeywordsSearched = false,
            )
        }
        event(AdvertsViewModel.HideSearchSuggestions())

        globalScreenViewsTracker.trackScreenView(
            "Auctions",
            listOfNotNull(
                "slug" to "cars",
                "tab" to tab,
                request.sort?.let { "sort" to it },
            ).toMap()
        )
        ctrTracker.finishListing(false)
        val locationPath = JSONArray().put(
            JSONArray()
                .put("slug")
                .put("cars")
        )
        ctrTracker.startNewListing("auctions", locationPath)

        showLoading(Loading.LIST, Error.NONE)
        showItems()
        // Captured before the loads start, so the filter pruning below does not change whether an
        // empty result counts as a filtered search.
        val hasFilters = request.hasFilters()
        // Cancels the previous search so its results cannot land after this one's.
        job?.cancel()
        job = launch(Dispatchers.Default) {
            // The three loads run concurrently. The pruning and tab check run only after all three
            // finish.
            listOf(
                async { loadItems() },
                async { loadCounts() },
                async { loadExtras() },
            ).awaitAll()

            // drop chosen filters that are not offered by the loaded filter list
            filters?.let { filters ->
                val filterSlugs = filters.flatMap { listOfNotNull(it.slug, it.range?.min?.slug, it.range?.max?.slug) }
                val currentFilters = request.filters.filterKeys { filterSlugs.contains(it) }
                // The filters are rewritten only when some were dropped. Clearing and refilling
                // keeps the same map instance that request holds.
                if (currentFilters.count() != request.filters.count()) {
                    request.filters.clear()
                    request.filters.putAll(currentFilters)
                }
            }

            showLoading(Loading.NONE)

            // The actor replies through the deferred, so this waits for the current auctions and
            // tabs.
            val deferred = CompletableDeferred<Pair<List<Auction>, List<AuctionTab>>>()
            safeUpdate(AuctionsActor.GetAuctionsAndTabs(deferred))
            val (auctions, tabs) = deferred.await()
            when {
                (auctions.isNotEmpty() || isTextSearch || hasFilters) -> {
                    showItems()
                }
                // If the current tab is not in the returned list there is no position to move on
                // from, so the empty list is shown.
                tabs.find { it.value == tab } == null -> {
                    showItems()
                }
                else -> tabs.indexOf(tabs.find { it.value == tab }!!).let { i ->
                    tabs.filterIndexed { nextIndex, nextTab -> nextIndex > i && nextTab.found > 0 }.firstOrNull().also { nextTab ->
                        if (nextTab == null) {
                            // No later tab has results, so the empty list is shown and the job
                            // ends.
                            showItems()
                            return@launch
                        } else {
                            // Only tabs after the current one with found > 0 qualify. For example,
                            // with tabs A(0), B(0), C(5) and the current tab A, this switches to
                            // C. Earlier tabs are never chosen.
                            tab = nextTab.value
                            withContext(Dispatchers.Main) {
                                loadTabItems()
                            }
                        }
                    }
                }
            }
        }
    }

}
