/*
 * Drives the auctions listing screen: it builds a search from deep links, arguments and filter
 * picks, loads pages of lots with their tabs, filters and bidding settings, and turns them into
 * list rows in uiState. All lot data lives in an AuctionsActor fed through a channel that one
 * coroutine consumes, so page loads, socket messages, the status timer and bid actions change it
 * one event at a time and read it back through CompletableDeferred replies. searchFirst resets
 * paging and starts the parallel loads, and onLoadMore appends pages through searchNext. Every
 * change ends in showItems, which copies the view model's fields and rebuilds the rows on a
 * background dispatcher. The saved "notify me" search, lot subscriptions and bids go through the
 * API and reach the screen as one-off events.
 */
package ng.jiji.app.ui.auctions

import android.net.Uri
import android.util.Range
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.analytics.impressions.ListingCTRTracker
import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.LotBidInfo
import ng.jiji.app.api.model.request.AuctionSubscribeRequest
import ng.jiji.app.api.model.request.AuctionsSubscribeFiltersResultsRequest
import ng.jiji.app.api.model.request.queryOf
import ng.jiji.app.api.model.request.toQueryParams
import ng.jiji.app.api.model.response.AuctionBiddingSettings
import ng.jiji.app.api.model.response.AuctionFiltersResponse
import ng.jiji.app.api.model.response.AuctionListResponse
import ng.jiji.app.api.model.response.AuctionLotStateApiResponse
import ng.jiji.app.api.model.response.AuctionSubscribeResponse
import ng.jiji.app.api.model.response.AuctionTab
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.api.model.response.FilterValueId
import ng.jiji.app.api.model.response.SearchSuggestResponse
import ng.jiji.app.client.AuctionWebSocketClient
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.HintsPrefs
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.deeplinks.DeepLinkFactory
import ng.jiji.app.fields.FilterIconsProvider
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.model.AuctionWebSocketMessage
import ng.jiji.app.model.Params
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.net.time.TimeProvider
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.pickers.select.MultiSelectFilterActivityContract
import ng.jiji.app.pages.pickers.select.SelectFilterActivityContract
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.trackers.IScreenViewsTracker
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.adverts.filters.QuickFilterItem
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter
import ng.jiji.app.ui.auctions.adapter.AuctionFinishedItemViewHolder
import ng.jiji.app.ui.auctions.adapter.AuctionsItem
import ng.jiji.app.ui.auctions.adapter.AuctionsItemListAdapter
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.pages.base.adapter.state_view.StateViewItem
import ng.jiji.app.model.Text
import ng.jiji.app.presentation.AppHint
import ng.jiji.bl_entities.fields.IFieldValue
import ng.jiji.bl_entities.fields.UnknownFieldValue
import ng.jiji.bl_entities.filters.SortOrder
import ng.jiji.regions.providers.IRegionsProvider
import ng.jiji.utils.numbers.NumberRankFormat
import org.json.JSONArray
import timber.log.Timber

/**
 * A view model for the auctions screen, built by injection. Besides the socket client and the API
 * it holds preferences for search history, hints and bidding settings, and a server time source
 * for the status timer.
 */
class AuctionsViewModel @Inject constructor(
    private val auctionSocket: AuctionWebSocketClient,
    private val converter: AuctionConverter,
    internal val api: JijiApi,
    private val userPreferences: UserPreferences,
    private val gsonProvider: GsonProvider,
    private val globalScreenViewsTracker: IScreenViewsTracker,
    private val ctrTracker: ListingCTRTracker,
    private val regionsProvider: IRegionsProvider,
    internal val eventLogger: IEventsLogger,
    private val configProvider: ConfigProvider,
    private val auctionPrefs: AuctionPrefs,
    private val serverTimeProvider: TimeProvider,
    private val hintsPrefs: HintsPrefs,
) : BaseViewModel() {

    /**
     * The running first-page search started by searchFirst or loadTabItems; each new search
     * cancels it, so only the latest one finishes and redraws.
     */
    private var job: Job? = null
    /**
     * The saved "notify me" search id: null until loadFavoriteSearch answers, 0 when there is none
     * or the request failed, otherwise the id from the server or from the notify editor.
     */
    private var searchId: Long? = null
    /**
     * The loop from listenToAuctionStatusChanges; it is restarted after each page so it plans for
     * the lots held now.
     */
    private var auctionsTimerJob: Job? = null
    /**
     * The pending redraw of showItemsDelayed; a newer call cancels it.
     */
    private var delayedShowItemsJob: Job? = null
    /**
     * Set by searchFirst from the request text. A text search hides the tabs, keeps an empty tab
     * instead of moving to the next one, and gets its own empty row.
     */
    private var isTextSearch = false

    /**
     * Backing state for the screen, which the view reads as LiveData through uiState. It is
     * changed from several dispatchers, so every change goes through update or compareAndSet
     * rather than plain assignment.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * The current search: text, region, prices, sort and filter values keyed by slug. Filter picks
     * change it in place, except RangeFilterPicked, which replaces it.
     */
    var request = SearchRequest()
    /**
     * Status tab of the shown lots, sent with every list and filter request. It stays "active"
     * until a deep link, an argument, a tab click or the empty-tab switch in searchFirst changes
     * it.
     */
    private var tab = "active"

    /**
     * Groups thousands with commas whatever the device locale and keeps no fraction digits, so
     * 1250000 becomes "1,250,000" in updateAuctionMaxBid.
     */
    private val decimalFormat = DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US))

    /**
     * Filter values of the saved notify search (makes, grades, selling condition) as filled by
     * loadFavoriteSearch; cleared when that search is removed, replaced or fails to load.
     */
    private val notifyParams = Params()

    private var sorts = listOf<SortOrder>()
    /**
     * Lot counts per region id from the first page, used by the region picker; the "all regions"
     * entry is stored under key 0.
     */
    private var regionsAdsCounts = mapOf<Int, Int>()

    private var searchSuggestionsJob: Job? = null
    /**
     * The normalized query that suggestions were last requested for; the same input again reuses
     * displayedSearchSuggestions instead of asking again.
     */
    private var suggestedQuery: String? = null
    internal var displayedSearchSuggestions = listOf<SearchSuggestResponse.Suggest>()
    /**
     * Queries that found lots, newest first, kept as a JSON list under "auction_searches". A
     * stored value that cannot be read is logged and becomes an empty list.
     */
    internal var searchQueryHistory: List<String>? = userPreferences.restoreString("auction_searches")
        ?.let {
            try {
                gsonProvider.gson.fromJson<List<String>>(
                    it,
                    object : TypeToken<List<String>>() {}.type
                )
            } catch (ex: JsonParseException) {
                Timber.e(ex)
                null
            }
        } ?: listOf()
        set(value) {
            // Every assignment writes through to preferences, so the history outlives the view
            // model; assigning null stores null.
            userPreferences.storeString(
                "auction_searches",
                value?.let { gsonProvider.gson.toJson(it, List::class.java) })
            field = value
        }

    /**
     * Filter definitions from the last successful refreshFilters. The value stays null until the
     * first load succeeds, and while it is null onRetry starts the search over.
     */
    private var filters: List<AuctionFiltersResponse.Filter>? = null
    /**
     * URL of the next page to load. A new search sets it from the converter, each page replaces it
     * with the server's value, and it is null when no further page is offered.
     */
    private var nextUrl: String? = null
    /**
     * Pages received since the last reset; each lot of a page takes this number as its page.
     */
    private var totalPagesReceived = 0
    private var totalFound: Int? = null

    /**
     * Builds the starting request in order: the deep link first, then the default region and the
     * explicit arguments, which override it. It then asks for the saved search once and starts the
     * first search.
     */
    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)

        arguments
            ?.get(ARG_DEEPLINK)
            ?.let {
                // A deep link that fails to parse is ignored, and the default request stays.
                try {
                    Uri.parse(it)
                } catch (e: Exception) {
                    null
                }
            }
            ?.let { converter.fromDeepLink(it) }
            ?.let { request ->
                this@AuctionsViewModel.request = request
                // Tab and sort arrive in the deep link as filter entries; removing them keeps them
                // out of the sent filters while they move to their own fields.
                request.filters.remove(PARAM_TAB)?.let { tab = it }
                request.filters.remove(PARAM_SORT)
                    ?.let { this@AuctionsViewModel.request.sort = it }
            }

        // The user's default region is applied after the deep link, so it replaces any region the
        // deep link carried.
        request.regionId = regionsProvider.userDefaultRegionId
        // Explicit tab and query arguments win over the values from the deep link.
        arguments?.get(PARAM_TAB)?.let { tab = it }
        arguments?.get(PARAM_QUERY)?.let { this@AuctionsViewModel.request.text = it }

        // Kept for onShow, which puts the text into the toolbar once; blank text is not kept.
        initialSearchText = request.text?.takeIf { it.isNotBlank() }

        // A view model that already knows its saved search does not ask for it again.
        if (searchId == null) {
            loadFavoriteSearch()
        }

        searchFirst()
    }

    /**
     * When settings, filters and a next page are all present, the first page has loaded, so a
     * retry only continues paging. If any piece is missing, the first load failed and the search
     * restarts.
     */
    override fun onRetry() {
        _viewState.update { it.copy(error = Error.NONE) }
        if (auctionBiddingSettings != null && filters != null && nextUrl != null) {
            onLoadMore()
        } else {
            searchFirst()
        }
    }

    /**
     * Reconnects the socket if needed, then delivers the pending scroll position and search text
     * once each. Both are cleared so that a later show does not repeat them.
     */
    override fun onShow() {
        super.onShow()

        auctionSocket.connectIfNeeded()

        initialListPosition?.let {
            event(AdvertsViewModel.ScrollToPosition(it.first, it.second, false))
            initialListPosition = null
        }

        initialSearchText?.let {
            event(ShowToolbarSearchText(it))
            initialSearchText = null
        }
    }

    /**
     * Appends the next page. The loading row is shown before the request and removed after it,
     * with a redraw at both ends.
     */
    fun onLoadMore() {
        // Ignored while anything is loading or when the last page gave no next URL, so repeated
        // scroll callbacks start at most one request.
        if (loading != Loading.NONE || nextUrl == null) return
        showLoading(Loading.LIST, Error.NONE)
        showItems()
        launch(Dispatchers.Default) {
            searchNext(false)
            showLoading(Loading.NONE)
            showItems()
        }
    }

    /**
     * Bid steps and related settings. The value is null until refreshAuctionSettingsIfNeeded finds
     * it, and the bid actions do nothing while it is null.
     */
    private var auctionBiddingSettings: AuctionBiddingSettings? = null
    /**
     * A scroll target handed in from outside, sent as a ScrollToPosition event at the next onShow.
     */
    var initialListPosition: Pair<Int, Int>? = null
    /**
     * Search text to restore in the toolbar; it is set at creation and when leaving for another
     * page, and used up at the next onShow.
     */
    var initialSearchText: String? = null

    // Forwards socket messages to the auctions actor
    private val socketListenerJob: Job = launch(Dispatchers.IO) {
        // Collection starts when the view model is built and runs on the IO dispatcher until
        // onCleared cancels it. Each batch of messages is handled before the next one is
        // collected.
        auctionSocket.messages.collect { messages ->
            onSocketMessage(messages)
        }
    }

    /**
     * Every read and write of lot data goes through this channel. Created without a capacity it is
     * a rendezvous channel, so safeUpdate suspends until the actor coroutine takes the event.
     */
    private val auctionsUpdates = Channel<AuctionsActor.AuctionsDataEvent>()
    private val auctionsUpdatesListenerJob = launch(Dispatchers.Default) {
        // One actor is consumed by one coroutine, so events are applied one at a time in arrival
        // order and the lot data needs no locking.
        val actor = AuctionsActor()
        auctionsUpdates.consumeEach { actor.onReceive(it) }
    }

    /**
     * Empty when the config has no video id, which keeps the how-to-buy button hidden.
     */
    private var howToBuyAtAuctionVideoId = configProvider.prefs.howToBuyAtAuctionVideoId ?: ""
    private var showHowToBuyButton = false

    init {
        // The how-to-buy button is shown only a limited number of times
        val remainingTimes = userPreferences.restoreInteger(
            "show_auction_how_to_buy_button_times",
            SHOW_HOW_TO_BUY_BUTTON_COUNT
        )
        // Initializers run in declaration order, so the video id above is already set here. Each
        // creation with a video id uses up one showing: with the default count of 3, the button
        // appears for three view models, and after that the stored count is 0.
        if (remainingTimes > 0 && howToBuyAtAuctionVideoId.isNotEmpty()) {
            showHowToBuyButton = true
            userPreferences.storeInteger("show_auction_how_to_buy_button_times", remainingTimes - 1)
        }
    }

    /**
     * Called by the socket collector for each batch. It may raise the "list changed" flag, hands
     * the batch to the actor with the current tab, and then schedules a redraw on the main thread.
     */
    internal suspend fun onSocketMessage(messages: List<AuctionWebSocketMessage>) {
        // A status change for the currently opened tab marks the list as updated
        val shouldShowUpdate = messages.any {
            it.type == "auction-status" &&
                    it.auction?.status == tab
        }
        if (shouldShowUpdate) {
            _uiState.update { state -> state.copy(loading = true) }
        }
        // Any later read, such as the one made by the redraw below, queues behind this event in
        // the actor, so it sees the updated lots.
        safeUpdate(
            AuctionsActor.UpdateAuctions(messages, tab)
        )
        withContext(Dispatchers.Main) {
            onSocketMessageUpdate()
        }
    }

    /**
     * Asks the server for the saved notify search. On success it records the id (0 when there is
     * none) and copies the make, grade and selling-condition values into notifyParams. On failure
     * it treats the search as absent and clears them. Either way hasSearch is updated.
     */
    private fun loadFavoriteSearch() {
        launch {
            when (val response = api.auctionSubscriptionFilters()) {
                is NetworkResult.Success -> {
                    val searchId = response.result.searchId
                    // 0 stands for "checked, none saved", which keeps onNotifyClick from reloading
                    // again.
                    this@AuctionsViewModel.searchId = searchId ?: 0L
                    val filters = response.result.filters
                    val makes = filters
                        ?.firstOrNull { it.filterName == "filter_attr_1_make" }
                        ?.values
                    val grades = filters
                        ?.firstOrNull { it.filterName == "filter_grades" }
                        ?.values
                    val conditions = filters
                        ?.firstOrNull { it.filterName == "filter_attr_2085_selling_condition" }
                        ?.value
                    // Makes and grades arrive as lists and each value is added; the condition is a
                    // single value.
                    makes?.forEach { notifyParams.addValue("filter_attr_1_make", it) }
                    grades?.forEach { notifyParams.addValue("filter_grades", it) }
                    if (conditions != null) {
                        notifyParams.addValue("filter_attr_2085_selling_condition", conditions)
                    }
                    // hasSearch is true only for a real id, meaning neither null nor 0.
                    this@AuctionsViewModel._uiState.update {
                        it.copy(
                            hasSearch = this@AuctionsViewModel.searchId != null &&
                                    this@AuctionsViewModel.searchId != 0L
                        )
                    }
                }

                is NetworkResult.Error, is NetworkResult.NoConnection -> {
                    // A failed request counts as having no saved search, so a later tap on the
                    // bell opens the dialog.
                    this@AuctionsViewModel.searchId = 0L
                    this@AuctionsViewModel.notifyParams.clear()
                    this@AuctionsViewModel._uiState.update {
                        it.copy(hasSearch = false)
                    }
                }
            }
        }
    }

    /**
     * Fetches the bidding settings at most once per view model; once a value is held, the call
     * returns at once. A failed request, or a status other than "ok", falls back to the copy kept
     * in AuctionPrefs, which may itself be null. A good answer replaces that copy.
     */
    internal suspend fun refreshAuctionSettingsIfNeeded() {
        if (auctionBiddingSettings != null) return
        val settings = api.auctionSettings()
            .let { result ->
                if (result !is NetworkResult.Success) return@let null
                if (result.result.status != "ok") return@let null
                result.result.auctionBiddingSettings
            }
        if (settings == null) {
            auctionBiddingSettings = auctionPrefs.auctionBiddingSettings
            return
        }
        auctionPrefs.auctionBiddingSettings = settings
        auctionBiddingSettings = settings
    }

    /**
     * A 401 clears the local profile and asks for sign-in again. A 403 shows a message and leaves
     * for the home page. Other codes get the base handling.
     */
    override fun onRequestFailure(code: Int, message: String?) {
        when (code) {
            401 -> {
                ProfileManager.getInstance().clearProfile()
                event(ResolveAuthErrorForRequest(false, UserAction.HTTP_401))
            }

            403 -> {
                event(ShowMessageRes(R.string.action_not_allowed))
                event(GoHome())
            }

            else -> super.onRequestFailure(code, message)
        }
    }

    /**
     * Closes the impression listing as a move to another page and remembers the search text, so
     * onShow can restore the toolbar when the user comes back.
     */
    fun onNavigateNext() {
        ctrTracker.finishListing(true)
        initialSearchText = request.text
    }

    /**
     * Loads the filter list for the current tab, counted over upcoming lots and the current filter
     * choices. A failed request leaves filters as they were.
     */
    private suspend fun refreshFilters() {
        val searchRequest = SearchRequest()
        with(searchRequest) {
            categoryId = AUCTION_CATEGORY
            request.filters.forEach { (key, value) ->
                addFilter(key, value)
            }
            // tab and soon are set on this copy only, not on request.
            filters["tab"] = tab
            filters["soon"] = "1"
        }
        // The search request becomes GET parameters using the configured listing parameter names,
        // and those become a query map.
        val requestParams = SearchRequestConverter()
            .toGETParams(searchRequest, configProvider.prefs.listingParams)
            .map { it.first to it.second }
            .toQueryParams()
        when (val result = api.auctionFilters(AUCTION_CATEGORY, requestParams)) {
            is NetworkResult.Error, is NetworkResult.NoConnection -> return
            is NetworkResult.Success -> filters = result.result.filters
        }
    }

    // Restarts the search: resets paging and suggestions, tracks the screen and listing,
    // then loads results and switches to the next non-empty tab when the current one has none.
    private fun searchFirst() {
        // Clearing is sent from its own coroutine, so it does not hold up the synchronous resets
        // below.
        launch {
            safeUpdate(AuctionsActor.ClearAuctions)
        }
        // Paging restarts, so counts, page numbers and the next URL all describe the new search.
        totalFound = null
        totalPagesReceived = 0

        nextUrl = converter.toSearchUrl(request, tab)
        isTextSearch = !request.text.isNullOrBlank()

        // Suggestions still in flight belong to the old query and are dropped.
        searchSuggestionsJob?.cancel()
        searchSuggestionsJob = null

        _uiState.update {
            it.copy(
                isKeywordsSearched = false,
            )
        }
        event(AdvertsViewModel.HideSearchSuggestions())

        // Each search counts as a screen view, tagged with the tab and, when one is set, the sort.
        globalScreenViewsTracker.trackScreenView(
            "Auctions",
            listOfNotNull(
                "slug" to "cars",
                "tab" to tab,
                request.sort?.let { "sort" to it },
            ).toMap()
        )
        // The impression listing is closed and a new one begins, so clicks and views are counted
        // per search.
        ctrTracker.finishListing(false)
        val locationPath = JSONArray().put(
            JSONArray()
                .put("slug")
                .put("cars")
        )
        ctrTracker.startNewListing("auctions", locationPath)

        // The loading row goes up before the request, so the list shows progress straight away.
        showLoading(Loading.LIST, Error.NONE)
        showItems()
        // Read before the loads, because the filter pruning below may remove entries from the
        // request.
        val hasFilters = request.hasFilters()
        // Cancelling the previous search keeps an older, slower answer from redrawing over this
        // one.
        job?.cancel()
        job = launch(Dispatchers.Default) {
            // The first page, the filter list and the bidding settings load in parallel, and the
            // rest of the search waits for all three.
            listOf(
                async { loadItems() },
                async { loadCounts() },
                async { loadExtras() },
            ).awaitAll()

            // drop chosen filters that are not offered by the loaded filter list
            filters?.let { filters ->
                val filterSlugs = filters.flatMap { listOfNotNull(it.slug, it.range?.min?.slug, it.range?.max?.slug) }
                // Example: a year slider offers year, year__min and year__max, so a request
                // holding year__min and colour keeps only year__min.
                val currentFilters = request.filters.filterKeys { filterSlugs.contains(it) }
                // The request is rewritten only when something was dropped.
                if (currentFilters.count() != request.filters.count()) {
                    request.filters.clear()
                    request.filters.putAll(currentFilters)
                }
            }

            showLoading(Loading.NONE)

            // Lots and tabs are read back from the actor, which now holds the first page.
            val deferred = CompletableDeferred<Pair<List<Auction>, List<AuctionTab>>>()
            safeUpdate(AuctionsActor.GetAuctionsAndTabs(deferred))
            val (auctions, tabs) = deferred.await()
            // Lots, a text search or chosen filters keep the current tab; an empty plain listing
            // moves on. Example: with tabs active (0), soon (5) and finished (12), and active
            // shown, the search opens soon, the first later tab that has lots. Earlier tabs are
            // never tried. If no later tab has lots, or the current tab is not among the tabs, the
            // empty list is shown.
            when {
                (auctions.isNotEmpty() || isTextSearch || hasFilters) -> {
                    showItems()
                }
                tabs.find { it.value == tab } == null -> {
                    showItems()
                }
                else -> tabs.indexOf(tabs.find { it.value == tab }!!).let { i ->
                    tabs.filterIndexed { nextIndex, nextTab -> nextIndex > i && nextTab.found > 0 }.firstOrNull().also { nextTab ->
                        if (nextTab == null) {
                            showItems()
                            return@launch
                        } else {
                            // The new tab loads through loadTabItems on the main thread, and that
                            // path does not run this check again.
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

    /**
     * Loads the page at nextUrl and appends its lots in the actor. Only the first page updates the
     * tabs, the found count, the region counts, the sorts and the search history. A failed request
     * is passed to handleErrors, and the method returns with nothing changed.
     */
    suspend fun searchNext(isFirstPage: Boolean) {
        val nextUrl = nextUrl ?: return

        // A local copy, so the history update uses the request this page was asked for.
        val request = request

        // The lots already held give the last listing id and the starting position for the new
        // page.
        val getAuctions = CompletableDeferred<Pair<List<Auction>, List<AuctionTab>>>()
        safeUpdate(AuctionsActor.GetAuctionsAndTabs(getAuctions))
        val (oldAuctions, _) = getAuctions.await()

        val lastListingId = oldAuctions.lastOrNull()?.listingId

        // The last lot's listing id goes with the request; it is null on the first page.
        val success = api.auctionList(
            url = nextUrl,
            listingId = lastListingId
        ).handleErrors() as? NetworkResult.Success<AuctionListResponse> ?: return
        val headers = success.headers
        val res = success.result

        // A null next URL stops onLoadMore from asking for more.
        this.nextUrl = res.nextUrl
        this.totalPagesReceived++

        if (isFirstPage) {
            res.found?.let { this.totalFound = it }
            res.tabs?.let { safeUpdate(AuctionsActor.UpdateTabs(it)) }

            // An "all" region id maps to key 0; for example, regions all (50) and 12 (7) become
            // {0: 50, 12: 7}. A page without regions gives an empty map.
            this.regionsAdsCounts = res.regions?.associate {
                when (val id = it.id) {
                    is FilterValueId.All -> 0 to it.found
                    is FilterValueId.Id -> id.id to it.found
                }
            } ?: emptyMap()

            // When the page has no sort options, the previous list is kept.
            this.sorts = res.sortTypes?.map { sort ->
                SortOrder(sort.value, sort.name)
            } ?: this.sorts

            // Update search query history
            val searchQuery = request.text
            // Only a query that found lots is remembered. It moves to the front without
            // duplicates: history [bmw, audi] and a search for audi give [audi, bmw].
            if (!searchQuery.isNullOrEmpty() && res.auctions.isNotEmpty()) {
                val userSearches = this.searchQueryHistory.orEmpty().toMutableList()
                userSearches.remove(searchQuery)
                userSearches.add(0, searchQuery)
                this.searchQueryHistory = userSearches
            }
        }

        // This page's listing id header wins; without it, the new lots take the id of the lots
        // before them.
        val listingId = headers["X-Listing-ID"] ?: oldAuctions.lastOrNull()?.listingId

        val position = oldAuctions.size

        res.auctions.forEachIndexed { index, auction ->
            auction.listingId = listingId
            // Positions are 1-based and continue the list: with 20 lots held, the first lot of the
            // page gets 21.
            auction.position = position + index + 1
            auction.page = totalPagesReceived
        }

        safeUpdate(AuctionsActor.NewAuctions(res.auctions))
        // The status timer restarts so it plans from the lots now held.
        listenToAuctionStatusChanges()
    }

    /**
     * Rebuilds the list on the default dispatcher. The fields are copied first, on the caller's
     * thread, so the build works on one consistent set of values even if a new search changes them
     * in the meantime.
     */
    fun showItems() {
        val tab = tab
        val filters = filters
        val request = request
        val sorts = sorts
        val sort = request.sort
        val intro = loading
        val error = _viewState.value.error
        val totalFound = totalFound
        val searchId = searchId
        val isTextSearch = isTextSearch

        // Makes sure the impression tracker has a listing before any rows are shown.
        initListing()
        launch(dispatcher = Dispatchers.Default) {
            showItemsBlock(
                isTextSearch = isTextSearch,
                tab = tab,
                totalFound = totalFound,
                searchId = searchId,
                request = request,
                regionsAdsCounts = regionsAdsCounts,
                filters = filters,
                sorts = sorts,
                intro = intro,
                error = error,
                sort = sort
            )
        }
    }

    /**
     * Starts an impression listing for the auctions slug only when none is running, so it can be
     * called on every redraw.
     */
    private fun initListing() {
        if (!ctrTracker.isListingInitialized()) {
            ctrTracker.finishListing(false)

            ctrTracker.startNewListing(
                "auctions",
                JSONArray().put(
                    JSONArray()
                        .put("slug")
                        .put("cars")
                )
            )
        }
    }

    /**
     * Text for the chosen value of a quick filter. Returns null when nothing is chosen or when
     * this method does not handle the visual type.
     */
    fun getFilterDisplayableValue(params: AuctionFiltersResponse.Filter): String? {
        return when (params.visualType) {
            "sort_order" -> {
                sorts.firstOrNull { it.slug == request.sort }?.title
            }

            "price_range" -> {
                // Zero or negative prices mean no bound.
                val priceFrom = request.priceMin.takeIf { it > 0 }
                val priceTo = request.priceMax.takeIf { it > 0 }
                val currencySymbol = configProvider.prefs.currencySymbol

                // With currency symbol S the text is "S " followed by NumberRankFormat's range;
                // without a symbol it is the range alone.
                if (priceFrom != null || priceTo != null) {
                    if (currencySymbol != null) {
                        "$currencySymbol ${NumberRankFormat.formatRange(priceFrom, priceTo)}"
                    } else {
                        NumberRankFormat.formatRange(priceFrom, priceTo)
                    }
                } else null
            }

            "slider" -> {
                // Range slugs default to the filter slug plus __min and __max, for example
                // year__min and year__max.
                val minSlug = params.range?.min?.slug
                    ?: "${params.slug}__min"

                val maxSlug = params.range?.max?.slug
                    ?: "${params.slug}__max"

                // Values that are not whole numbers count as unset.
                val valueMin = (request.filters[minSlug] as String?)?.toLongOrNull()
                val valueMax = (request.filters[maxSlug] as String?)?.toLongOrNull()

                when {
                    valueMin == null && valueMax == null -> {
                        null
                    }

                    // Examples: a minimum of 2010 alone gives > 2010, a maximum of 2015 alone
                    // gives < 2015, both give 2010 - 2015, and equal bounds give one number.
                    valueMin == valueMax -> {
                        valueMin.toString()
                    }

                    valueMax == null -> "> $valueMin"

                    valueMin == null -> "< $valueMax "

                    else -> "$valueMin - $valueMax"
                }
            }

            "select", "multiselect" -> {
                // No stored value means nothing is chosen.
                val filterValue = request.filters[params.slug] as String? ?: return null
                // A value starting with "[" holds a JSON list of selected value names
                val groups = if (filterValue.startsWith("[")) {
                    try {
                        gsonProvider.gson.fromJson(filterValue, List::class.java) as List<String>?
                    } catch (e: JsonParseException) {
                        Timber.e(e)
                        null
                    }
                } else {
                    listOf(filterValue)
                }

                // Names are replaced by their titles where the filter knows them and otherwise
                // shown as stored, then sorted and joined with commas: names b and a with titles B
                // and A give "A, B".
                groups?.let { valuesIds ->
                    valuesIds.map { valueId ->
                        params.values.firstOrNull { it.name == valueId }?.title ?: valueId
                    }.sorted()
                }?.joinToString(
                    ", "
                )
            }

            else -> null
        }
    }

    /**
     * Every click is tracked. The owner of a lot gets the bid dialog, but only once the settings
     * are loaded. A lot without a state gets the upcoming-lot dialog, and any other lot opens its
     * page.
     */
    private fun onAuctionClick(auction: Auction) {
        ctrTracker.trackAdClick(auction)
        when {
            auction.isOwner -> {
                auctionBiddingSettings?.also {
                    event(ShowAuctionBidDialog(auction, it))
                }
            }

            auction.state == null -> {
                event(ShowSoonAuctionDialog(auction))
            }

            else -> {
                event(OpenAuctionFragment(auction.guid))
            }
        }
    }

    /**
     * Loads the values of one filter. A dependent filter sends its parent's chosen value so the
     * server can narrow the list. Counts are cleared on each value, so none are shown. Returns
     * null when the request fails.
     */
    suspend fun loadFilterValues(filterName: String): List<IFieldValue>? {
        // This holds the parent's slug, not the filter's own; it is null for filters without a
        // parent.
        val filterSlug = this.filters?.firstOrNull { it.slug == filterName }?.parentSlug
        val parentValue = filterSlug?.let { request.filters[it] as String? }
        // Without a parent, or without a value for it, an empty query is sent.
        val queryCommand = if (filterSlug != null && parentValue != null) {
            queryOf(filterSlug, parentValue)
        } else {
            null
        } ?: queryOf()
        return api.auctionFilterValues(AUCTION_CATEGORY, filterName, queryCommand)
            .handleErrors(onNoConnection = LoadFilterValuesNoConnection(this))
            .result
            ?.values
            ?.onEach { it.adsCount = null }
    }

    /**
     * ==== Search
     */
    fun onSearch(query: String) {
        // A submitted query restarts the search with the new text.
        request.text = query
        searchFirst()
    }

    /**
     * Called as the search field changes; without focus it does nothing.
     */
    fun onSearchChanged(hasFocus: Boolean, text: String) {
        if (hasFocus.not()) {
            return
        }
        // Trims the text and collapses repeated whitespace, so "  bmw   x5 " becomes "bmw x5".
        val query = text.trim().replace("\\s\\s+".toRegex(), " ")
        // The same query as last time shows or hides the suggestions already held instead of
        // asking again.
        if (suggestedQuery == query) {
            if (displayedSearchSuggestions.isEmpty()) {
                event(AdvertsViewModel.HideSearchSuggestions())
            } else {
                event(AdvertsViewModel.ShowSearchSuggestions(displayedSearchSuggestions))
            }
        } else {
            suggestedQuery = query
            launch {
                // The previous suggestion request is cancelled before the new one starts, so only
                // the newest query's suggestions can arrive.
                searchSuggestionsJob?.cancel()
                searchSuggestionsJob = launch(Dispatchers.Default) {
                    searchSuggestionsCoroutine(this@AuctionsViewModel, query)
                }
            }
        }
    }

    /**
     * ==== save search to favorites
     */
    fun onNotifyClick() {
        // Until the saved search is known, a tap only reloads it, and the dialog opens on a later
        // tap.
        if (searchId == null) {
            loadFavoriteSearch()
        } else {
            val makes = getNotifyMakes()
            val grades = getNotifyGrades()
            val condition = getNotifyCondition()
            // The flag tells the dialog whether there is a saved search to cancel. The lists come
            // from the saved search or, when there is none, from the current filters.
            event(ShowAuctionNotifyDialog(searchId == null || searchId != 0L, makes, grades, condition))
        }
    }

    /**
     * An empty action from the dialog means cancel; any other action opens the notify editor on
     * that filter.
     */
    fun onNotifyDialogResult(action: String) {
        if (action.isEmpty()) {
            removeSubscription()
        } else {
            val makes = getNotifyMakes()
            val grades = getNotifyGrades()
            val condition = getNotifyCondition()
            // Without chosen makes, the editor opens on the make filter whatever the action.
            event(ShowAuctionsNotifyFragment(action.takeIf { makes.isNotEmpty() } ?: "filter_attr_1_make", makes,
                grades, condition))
        }
    }

    /**
     * With no saved search (id 0), the current make filter is used as a one-item list. Any other
     * id, null included, reads the saved makes. The result is empty when neither has a value.
     */
    private fun getNotifyMakes(): List<String> {
        return when(searchId) {
            0L -> (request.filters["filter_attr_1_make"] as String?)?.let {
                listOf<String>(it)
            }
            else -> notifyParams.getValues("filter_attr_1_make")
        } ?: emptyList()
    }

    private fun getNotifyGrades(): List<String> {
        return when(searchId) {
            // The grade filter is stored as a JSON list. A value that cannot be read is logged and
            // gives an empty list. A missing value makes Gson return null, which also ends as an
            // empty list.
            0L -> try {
                val type: Type = object : TypeToken<List<String>>() {}.type
                gsonProvider.gson.fromJson<List<String>>(request.filters["filter_grades"] as String?, type)
            } catch (e: JsonParseException) {
                Timber.e(e)
                null
            }
            else -> notifyParams.getValues("filter_grades")
        } ?: emptyList()
    }

    /**
     * The first saved condition, or the current filter when there is no saved search; an empty
     * string when neither exists.
     */
    private fun getNotifyCondition(): String {
        return when(searchId) {
            0L -> request.filters["filter_attr_2085_selling_condition"] as String?
            else -> notifyParams.getValues("filter_attr_2085_selling_condition")
                ?.firstOrNull()
        } ?: ""
    }

    /**
     * Called with the id that the notify editor saved; 0 means nothing was saved and is ignored.
     */
    fun onAuctionsNotifyFragmentResult(searchId: Long) {
        if (searchId != 0L) {
            this.searchId = searchId

            notifyParams.clear()
            // A compare-and-set retry loop: the copy is written only if the state did not change
            // since it was read; otherwise the state is read again.
            while (true) {
                val current = _uiState.value
                if (_uiState.compareAndSet(current, current.copy(isFavorite = true))) {
                    break
                }
            }

            event(ShowMessageRes(R.string.auction_notify_me_success))
            // notifyParams were cleared above; reloading fills them with the new saved filters.
            loadFavoriteSearch()
        }
    }

    /**
     * Deletes the saved notify search on the server; only a real id, neither null nor 0, is sent.
     * On success the id becomes 0 and the list is redrawn.
     */
    private fun removeSubscription() {
        searchId?.let {
            if (it != 0L) {
                launch {
                    val result = api.removeSearchFromFavorites(it)
                        .handleErrors(onNoConnection = RemoveSubscriptionNoConnection(this@AuctionsViewModel))
                    if (result is NetworkResult.Success) {
                        searchId = 0L
                        notifyParams.clear()
                        while (true) {
                            val current = _uiState.value
                            if (_uiState.compareAndSet(current, current.copy(isFavorite = false))) {
                                break
                            }
                        }
                        showMessage(R.string.auction_notify_me_cancel_success)
                        showItems()
                    }
                }

            }
        }
    }

    /**
     * ==== delete previous-search queries from search history
     */
    fun onDeleteSearchClick(text: String, currentText: String) {
        // The setter stores the shorter history.
        searchQueryHistory = searchQueryHistory.orEmpty().filterNot { text == it }

        // Clearing the last query makes onSearchChanged ask for fresh suggestions instead of
        // reusing the ones that show the deleted entry.
        suggestedQuery = null
        onSearchChanged(true, currentText)
    }

    /**
     * Opens the general ad listing with the current text, marked as coming from auctions. With
     * inCars it uses the auction category and adds the Inspected value of the inspection filter;
     * otherwise it passes -1 with no extra filter.
     */
    fun onSearchOnMarketplaceClick(inCars: Boolean = false) {
        val intent = if (inCars) {
            DeepLinkFactory().makeAdsListing(
                29,
                search = request.text
            )
                .appendQueryParameter("filter_inspection", "Inspected")
                .build()
                .toString().let { RequestBuilder.makeAdvertList(it, "auctions") }
        } else {
            DeepLinkFactory().makeAdsListing(
                -1,
                search = request.text
            ).build().toString().let { RequestBuilder.makeAdvertList(it, "auctions") }
        }
        intent.addArgument("ARG_FROM_AUCTION", "true")

        event(OpenPage(intent))
    }

    /**
     * A pull to refresh restarts the search and reconnects the socket if it dropped.
     */
    fun onRefresh() {
        searchFirst()
        auctionSocket.connectIfNeeded()
    }

    /**
     * ==== unsubscribe from auction updates
     */
    fun onUnsubscribeAuctionClick(auction: Auction) {
        // Stops updates for one lot. An error in the response body is shown as a message even when
        // the request succeeded, and the lot is left unchanged.
        launch(Dispatchers.Default) {
            val result = api.unsubscribeFromAuctionUpdates(auction.guid).handleErrors(onError = { error ->
                event(ShowMessage(error.error.orEmpty()))
            })
            if (result is NetworkResult.Success) {
                val response = result.result as AuctionSubscribeResponse
                if (response.error.isNullOrEmpty().not()) {
                    event(ShowMessage(response.error))
                    return@launch
                }
                // The actor records the change before the redraw runs on the main thread.
                safeUpdate(AuctionsActor.SubscriptionChanged(auction.guid, false))
                withContext(Dispatchers.Main) {
                    unsubscribeRefresh()
                }
            }
        }
    }

    fun onSubscribeAuctionClick(auction: Auction) {
        // The event is logged before the request; a lot without a state is logged as "waiting".
        eventLogger.log(
            ng.jiji.analytics.events.Event.AuctionSubscribeForAuction(
                auction.guid,
                auction.advertId,
                auction.state?.status ?: "waiting"
            )
        )
        launch(Dispatchers.Default) {
            val result = api.subscribeToAuctionUpdates(
                AuctionSubscribeRequest(auction.guid)
            )
            // A failed request hides the loader. An error message inside a successful response is
            // shown instead, and the lot stays unchanged.
            val status = result.handleErrors(
                onError = {
                    showLoading(BaseViewModel.Loading.NONE, BaseViewModel.Error.NONE)
                }
            )

            if (status is NetworkResult.Success) {
                val response = status.result as AuctionSubscribeResponse

                if (!response.error.isNullOrEmpty()) {
                    event(BaseViewModel.ShowMessage(response.error))
                    return@launch
                }

                safeUpdate(AuctionsActor.SubscriptionChanged(auction.guid, true))

                withContext(Dispatchers.Main) {
                    showLoading(BaseViewModel.Loading.NONE, BaseViewModel.Error.NONE)
                }
            }
        }
    }

    /**
     * Needs the bidding settings; without them the tap does nothing. The lot and its current
     * maximum bid are stored in AuctionPrefs before the dialog opens, and then the user's earlier
     * highest bid is loaded for it.
     */
    fun onBidClick(auction: Auction) {
        val biddingSettings = auctionBiddingSettings ?: return

        eventLogger.log(ng.jiji.analytics.events.Event.AuctionPlaceBidClicked(auction.id))

        auctionPrefs.auction = auction
        auctionPrefs.lotBid = LotBidInfo(auction.id, auction.guid, auction.bid?.maxBid?.value)

        loadPreviousUserBid(auction) { previousBid ->
            event(ShowAuctionBidDialog(auction, biddingSettings, previousBid))
        }
    }

    // Passes the user's highest earlier bid on this lot (or null) to the callback.
    private fun loadPreviousUserBid(auction: Auction, callback: (maxBid: BigDecimal?) -> Unit) {
        // Shows a blocking loader while the lot state loads. On an error the loader is hidden and
        // the callback receives null.
        showLoading(BaseViewModel.Loading.BLOCKING, BaseViewModel.Error.NONE)
        launch {
            val result = api.auctionAdState(auction.guid)
            val response = result.handleErrors(
                onError = {
                    showLoading(BaseViewModel.Loading.NONE, BaseViewModel.Error.NONE)
                    callback(null)
                }
            ) as? NetworkResult.Success ?: return@launch

            // Only the user's own bids count, compared as whole numbers: own bids of 100 and 120
            // plus someone else's 150 give 120. No own bid gives null.
            val oldBid = (response.result as AuctionLotStateApiResponse).bidsInfo.items
                .filter { it.my }
                .maxByOrNull { it.amount.toLong() }

            launch {
                showLoading(BaseViewModel.Loading.NONE, BaseViewModel.Error.NONE)
                callback(oldBid?.amount?.toLong()?.toBigDecimal())
            }
        }
    }

    /**
     * Opens the picker for a tapped quick filter. Region and sort are built here from the region
     * counts and the sort list. Other names are looked up in filters and turned into items by
     * createQuickFilter; an unknown name or type does nothing.
     */
    fun onQuickFilterClick(filter: AuctionsItem.QuickFilter) {
        eventLogger.log(ng.jiji.analytics.events.Event.AuctionClickDropDownFilter(AUCTION_CATEGORY, AUCTION_CATEGORY, filter.name))

        val quickFilter = when (filter.name) {
            "region_id" ->
                QuickFilterItem.RegionFilter(
                    "region_id",
                    adsCounts = regionsAdsCounts,
                    categoryId = AUCTION_CATEGORY,
                    value = regionsProvider.getRegion(request.regionId)
                )

            "sort" -> QuickFilterItem.Sort(
                "sort",
                iconRes = R.drawable.ic_sort_18,
                possibleValues = sorts,
                value = sorts.find { it.slug == request.sort }
            )

            else -> {
                val params = filters?.find { it.slug == filter.name } ?: return
                createQuickFilter(params, request) ?: return
            }
        }

        when (quickFilter) {
            is QuickFilterItem.Select -> onSelectClick(quickFilter)
            is QuickFilterItem.MultiSelect -> onMultiSelectClick(quickFilter)

            is QuickFilterItem.RegionFilter -> {
                event(OpenRegionSelection(quickFilter))
            }

            is QuickFilterItem.Sort -> {
                event(ShowSortOrderDialog(quickFilter))
            }

            is QuickFilterItem.Slider -> {
                val filterParams = filters?.find { it.slug == quickFilter.slug } ?: return
                // Slider and price pickers receive the whole filter definition as JSON along with
                // the item.
                gsonProvider.gson.toJson(filterParams, AuctionFiltersResponse.Filter::class.java)
                    ?.let { json ->
                        event(OpenRangeFilterActivity(quickFilter, json))
                    }
            }

            is QuickFilterItem.PriceRange -> {
                val filterParams = filters?.find { it.slug == quickFilter.slug } ?: return
                gsonProvider.gson.toJson(filterParams, AuctionFiltersResponse.Filter::class.java)
                    ?.let { json ->
                        event(OpenPriceFilterActivity(quickFilter, json))
                    }
            }
            else -> {}
        }
    }

    /**
     * Turns a filter definition and the request's current value into a quick filter item for its
     * visual type; any other type gives null.
     */
    private fun createQuickFilter(
        params: AuctionFiltersResponse.Filter,
        searchRequest: SearchRequest
    ): QuickFilterItem? {
        val icon = FilterIconsProvider.getFilterIcon(params.slug)
        return when (params.visualType) {
            "select" -> {
                val currentValue = searchRequest.filters[params.slug]
                QuickFilterItem.Select(
                    slug = params.slug,
                    label = params.label,
                    placeholder = params.placeholder,
                    parentFilterSlug = params.parentSlug,
                    iconRes = icon,
                    possibleValues = params.values,
                    value = currentValue?.let { strValue ->
                        params.values.find { it.name == strValue } ?: UnknownFieldValue(strValue)
                    }
                )
            }
            "price_range" -> {
                // The price bounds are read from priceMin and priceMax, not from these slugs; zero
                // or negative means unset.
                val priceMinSlug = params.range?.min?.slug ?: "${params.slug}__min"
                val priceMaxSlug = params.range?.max?.slug ?: "${params.slug}__max"
                QuickFilterItem.PriceRange(
                    slug = params.slug,
                    slugMin = priceMinSlug,
                    slugMax = priceMaxSlug,
                    label = params.label,
                    iconRes = icon,
                    currencySymbol = configProvider.prefs.currencySymbol,
                    possibleMin = params.range?.min?.limit,
                    possibleMax = params.range?.max?.limit,
                    possibleValues = null,
                    minValue = searchRequest.priceMin.takeIf { it > 0 },
                    maxValue = searchRequest.priceMax.takeIf { it > 0 }
                )
            }
            "slider" -> {
                val minSlug = params.range?.min?.slug ?: "${params.slug}__min"
                val maxSlug = params.range?.max?.slug ?: "${params.slug}__max"
                QuickFilterItem.Slider(
                    slug = params.slug,
                    slugMin = minSlug,
                    slugMax = maxSlug,
                    label = params.label,
                    iconRes = icon,
                    possibleMin = params.range?.min?.limit,
                    possibleMax = params.range?.max?.limit,
                    minValue = searchRequest.filters[minSlug]?.toLongOrNull(),
                    maxValue = searchRequest.filters[maxSlug]?.toLongOrNull()
                )
            }
            "multiselect" -> {
                val currentValue = searchRequest.filters[params.slug]
                // Stored either as a JSON array of names or as a single name
                val currentValues = currentValue?.let { strValue ->
                    val parsedValues = if (strValue.startsWith("[")) {
                        val listType = object : TypeToken<List<String>>() {}.type
                        // checkNotNull turns a list that fails to parse into an
                        // IllegalStateException, after the parse error is logged.
                        checkNotNull(
                            try {
                                gsonProvider.gson.fromJson<List<String>>(strValue, listType)
                            } catch (e: JsonParseException) {
                                Timber.e(e)
                                null
                            }
                        )
                    } else {
                        listOf(strValue)
                    }
                    // Names the filter does not offer become UnknownFieldValue, so a stored choice
                    // is kept even when its value is missing.
                    parsedValues.map { name ->
                        params.values.find { it.name == name } ?: UnknownFieldValue(name)
                    }
                        .toSet()
                } ?: emptySet()

                QuickFilterItem.MultiSelect(
                    slug = params.slug,
                    label = params.label,
                    placeholder = params.placeholder,
                    iconRes = icon,
                    possibleValues = params.values,
                    parentFilterSlug = params.parentSlug,
                    values = currentValues
                )
            }
            "sort_order" -> {
                // The slug is the configured sort parameter name rather than the filter's own
                // slug.
                val currentSort = searchRequest.sort
                QuickFilterItem.Sort(
                    slug = configProvider.prefs.listingParams.sortParamName,
                    possibleValues = sorts,
                    value = sorts.find { it.slug == currentSort }
                )
            }
            else -> null
        }
    }

    /**
     * Chooses how to pick several values. When the item has no values they are loaded first, and a
     * failed load shows a connection error. Chosen values that are not among the possible ones are
     * dropped: chosen {a, z} with possible {a, b} keeps {a}.
     */
    private fun onMultiSelectClick(multiSelect: QuickFilterItem.MultiSelect) {
        launch(Dispatchers.Default) {
            val listFilter = filters?.firstOrNull { it.slug == multiSelect.slug }
            val filterCopy = if (multiSelect.possibleValues.isNotEmpty()) {
                multiSelect
            } else {

                val possibleValues = loadFilterValues(multiSelect.slug)

                if (possibleValues != null) {
                    multiSelect.copy(possibleValues = possibleValues)
                } else {
                    showMessage(R.string.connection_error)
                    return@launch
                }
            }
            filterCopy.values = filterCopy.values?.map { it.name }?.toSet()
                ?.let { values ->
                    filterCopy.possibleValues.filter { it.name in values }.toSet()
                }

            when {
                // No values means the filter depends on a parent that is not chosen yet, so the
                // user is asked to pick that one first.
                filterCopy.possibleValues.isEmpty() -> {
                    val parentSlug = filterCopy.parentFilterSlug
                    val parentFilter = if (parentSlug != null) {
                        filters?.firstOrNull { it.slug == parentSlug }
                    } else {
                        null
                    }

                    event(
                        ShowMessageChooseParentFilter(
                            childFilterTitle = filterCopy.label,
                            parentFilterTitle = parentFilter?.label
                        )
                    )
                }
                // Short lists fit in a dialog, longer ones open the full-screen picker
                filterCopy.possibleValues.size <= 6 -> {
                    event(ShowMultiSelectDialog(filterCopy))
                }
                else -> {
                    event(
                        OpenMultiSelectActivity(
                            MultiSelectFilterActivityContract.Input(
                                id = listFilter!!.slug.hashCode(),
                                name = listFilter!!.slug,
                                title = listFilter!!.label,
                                placeholder = listFilter!!.placeholder,
                                possibleValues = filterCopy.possibleValues,
                                values = filterCopy.values
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Works like onMultiSelectClick for a single value, but the choice is always made in a dialog.
     */
    private fun onSelectClick(select: QuickFilterItem.Select) {
        launch(Dispatchers.Default) {
            val filterCopy = if (select.possibleValues.isNotEmpty()) {
                select
            } else {
                val possibleValues = loadFilterValues(select.slug)
                if (possibleValues != null) {
                    select.copy(possibleValues = possibleValues)
                } else {
                    showMessage(R.string.connection_error)
                    return@launch
                }
            }
            if (filterCopy.possibleValues.isEmpty()) {
                val parentSlug = filterCopy.parentFilterSlug
                val parentFilter = if (parentSlug != null) {
                    filters?.firstOrNull { it.slug == parentSlug }
                } else {
                    null
                }
                event(
                    ShowMessageChooseParentFilter(
                        childFilterTitle = filterCopy.label,
                        parentFilterTitle = parentFilter?.label
                    )
                )
            } else {
                event(ShowSelectDialog(filterCopy))
            }
        }
    }

    /**
     * Tapping the shown tab does nothing; another tab restarts the search on that tab.
     */
    fun onTabClick(auctionTab: AuctionTab) {
        if (tab == auctionTab.value) {
            return
        }
        tab = auctionTab.value
        searchFirst()
    }

    /**
     * A pick that sets a value logs the whole filter set; a pick that clears one logs only the
     * filter's name.
     */
    private fun trackFilterChosen(filterName: String, useful: Boolean) {
        if (useful) {
            eventLogger.log(
                ng.jiji.analytics.events.Event.AuctionUseDropDownFilter(
                    listType = AUCTION_CATEGORY,
                    serp = AUCTION_PARENT_CATEGORY,
                    selectedFilters = request.filters.toList()
                )
            )
        } else {
            eventLogger.log(
                ng.jiji.analytics.events.Event.AuctionCancelDropDownFilter(
                    listType = AUCTION_CATEGORY,
                    serp = AUCTION_PARENT_CATEGORY,
                    filterName = filterName
                )
            )
        }
    }

    /**
     * Handles list actions: lot clicks and impressions, and the results of the filter pickers.
     * Each picker result changes the request and restarts the search.
     */
    fun onAction(action: Action) {
        when (action) {
            is AuctionFinishedItemViewHolder.OnAuctionClick -> onAuctionClick(action.auction)
            is AuctionsItemListAdapter.OnAuctionShown -> {
                ctrTracker.trackVisibleAds(
                    ads = listOf(action.auction),
                    isAuction = true
                )
            }
            is FilterAction.RegionChanged -> {
                // No region becomes 0, which is also saved as the user's default; only a positive
                // id counts as a useful choice.
                request.regionId = action.region?.id ?: 0
                regionsProvider.setUserDefaultRegionId((action.region?.id ?: 0))
                val useful = action.region?.id?.takeIf { it > 0 } != null
                trackFilterChosen("region_id", useful)
                searchFirst()
            }
            is FilterAction.RangeFilterPicked -> {
                request = action.request
                trackFilterChosen(
                    filterName = action.name ?: "range",
                    useful = action.min != null || action.max != null
                )
                searchFirst()
            }
            is FilterAction.SelectFilterPicked -> {
                // A value whose id is -1 is treated as no value: it is tracked as a clear and
                // stored as null.
                val value = action.value?.takeIf { it.id != -1 }
                trackFilterChosen(action.name, value != null)
                request.addFilter(action.name, value?.name)
                // A changed parent filter invalidates its dependent filter
                filters?.firstOrNull { it.parentSlug == action.name }?.also {
                    request.addFilter(it.slug, null)
                }
                searchFirst()
            }
            is FilterAction.MultiSelectFilterPicked -> {
                // Names are stored as a JSON array string such as ["toyota","honda"]; an empty or
                // null choice stores null.
                val value = action.values?.takeIf { it.isNotEmpty() }
                    ?.let { JSONArray(it.map { it.name }).toString() }
                request.addFilter(action.name, value)
                trackFilterChosen(action.name, action.values?.isNotEmpty() == true)
                searchFirst()
            }
            is FilterAction.SortFilterChanged -> {
                // A cleared sort is logged as an empty string.
                request.sort = action.filter.value?.slug
                eventLogger.log(
                    ng.jiji.analytics.events.Event.AuctionSelectSortOrder(
                        listType = AUCTION_CATEGORY,
                        serp = AUCTION_PARENT_CATEGORY,
                        sort = request.sort ?: ""
                    )
                )
                searchFirst()
            }
        }
    }

    //region actions

    fun onHowToBuyClick() {
        event(ShowHowToBuyDialog(howToBuyAtAuctionVideoId))
    }

    /**
     * Raises auctionsEnded, which shows pull-to-refresh on the next redraw, but only when the
     * ended lot's status matches the shown tab.
     */
    fun onBidDialogTimerFinished(guid: String, status: String) {
        if (status == tab) {
            _uiState.update { it.copy(
                auctionsEnded = true
            )}
        }
    }

    /**
     * Reports the lots in the visible rows to the impression tracker.
     */
    fun onVisibleItemsChanged(visibleRange: Range<Int>, scrollControlledByUser: Boolean) {
        val items = _uiState.value.items
        // The range is inclusive at both ends, so with 10 rows [3, 9] is tracked but [3, 10] is
        // ignored.
        if (visibleRange.lower < 0 || visibleRange.upper >= items.size) return
        val trackedItems = items.subList(visibleRange.lower, visibleRange.upper + 1)
        // Only full and compact lot rows count; tabs, filters and state rows are skipped.
        val auctions = trackedItems
            .filterIsInstance<AuctionsItem>()
            .mapNotNull {
                (it as? AuctionsItem.AuctionFull)?.auction
                    ?: (it as? AuctionsItem.AuctionCompact)?.auction
            }
        ctrTracker.trackVisibleAds(auctions, scrollControlledByUser)
    }

    fun onMakeBidClick(guid: String, amount: BigDecimal, suggestedAmount: Boolean) {
        launch(Dispatchers.Default) {
            onMakeBidClickCoroutine(amount, this@AuctionsViewModel, guid, suggestedAmount)
        }
    }

    fun onConfirmBidAmountClick(guid: String, amount: BigDecimal, suggestedAmount: Boolean) {
        makeBid(guid, amount, suggestedAmount)
    }

    /**
     * Reopens the bid dialog with the amount the user wants to change, for the lot found in the
     * actor. Nothing happens without settings or when the lot is no longer held.
     */
    fun onChangeBidAmountClick(guid: String, amount: BigDecimal) {
        val settings = auctionBiddingSettings ?: return
        launch(Dispatchers.Default) {
            val result = CompletableDeferred<Auction?>()
            safeUpdate(
                AuctionsActor.FindAuction(guid, result)
            )

            val auction = result.await() ?: return@launch
            // user wants to change bid amount and we need to show dialog for that
            event(
                ShowAuctionBidDialog(
                    auction,
                    settings,
                    defaultAmount = amount
                )
            )
        }
    }

    /**
     * Sends a bid through makeBidCoroutine, which receives the view model and the settings; does
     * nothing while the settings are null.
     */
    internal fun makeBid(guid: String, amount: BigDecimal, suggestedAmount: Boolean) {
        val settings = auctionBiddingSettings ?: return
        launch(Dispatchers.Default) {
            makeBidCoroutine(this@AuctionsViewModel, suggestedAmount, amount, guid, settings)
        }
    }

    /**
     * Asks the actor for a lot by guid and waits for its reply, which is null when there is no
     * such lot.
     */
    private suspend fun findAuction(guid: String): Auction? {
        val result = CompletableDeferred<Auction?>()
        safeUpdate(AuctionsActor.FindAuction(guid, result))
        return result.await()
    }

    /** The default handling of a failed bid request, for [makeBidCoroutine] (which runs outside the class). */
    internal fun <T : Any> handleBidErrors(
        result: NetworkResult<T?>,
        onNoConnection: (NetworkResult.NoConnection) -> Unit,
    ): NetworkResult<T> = result.handleErrors(onNoConnection = onNoConnection)

    /**
     * Shows the user's new bid at once. The amount is formatted with grouping and prefixed by the
     * currency symbol, so symbol S and 1250000 give "S1,250,000". The actor then records it and a
     * redraw is scheduled.
     */
    internal fun updateAuctionMaxBid(guid: String, amount: BigDecimal) {
        launch {
            val separator = configProvider.prefs.currencySymbol
            // No fraction digits are kept, and DecimalFormat rounds half-even, so 1250000.5 gives
            // 1,250,000.
            val price = decimalFormat.format(amount)
            val formattedPrice = "$separator$price"
            safeUpdate(AuctionsActor.BidAddedByUser(guid, amount, formattedPrice))
            showItemsDelayed()
        }
    }

    /**
     * Removes a filter-results subscription, showing any error as a message. On success the
     * request's id is set to -1, which the empty row reads as not subscribed.
     */
    fun onRemoveSubscriptionToFilterResultsClick(subscriptionId: Long) {
        launch(Dispatchers.Default) {
            (api.removeSearchFromFavorites(subscriptionId).handleErrors(onError = {
                event(ShowMessage(it.error.orEmpty()))
            }) as? NetworkResult.Success<BaseResponse>)?.result?.also {
                request.subscriptionId = -1
                showItems()
            }
        }
    }

    /**
     * Subscribes to lots that match the current search. Request and tab are copied before the
     * coroutine starts. Zero or negative prices and region are sent as null.
     */
    fun onSubscribeToFilterResultsClick() {
        val request = request
        val tab = tab
        launch(Dispatchers.Default) {
            val result = api.subscribeToFilterResults(
                AuctionsSubscribeFiltersResultsRequest(
                    request.text, request.priceMin.takeIf { it > 0 }, request.priceMax.takeIf { it > 0 },
                    request.regionId.takeIf { it > 0 }, request.sort, tab, request.filters
                )
            )
            if (result is NetworkResult.Success) {
                // The id arrives as a Long and is narrowed to Int for the request.
                result.result.searchId?.let { request.subscriptionId = it.toInt() }
                showItems()
            }
        }
    }

    /**
     * Stores the search as a deep link, which onCreateViewModel reads back to rebuild the request
     * and the tab.
     */
    fun onSaveState(pageRequest: PageRequest) {
        val deeplink: String = converter.createDeeplink(request, tab)
        pageRequest.addArgument(ARG_DEEPLINK, deeplink)
    }

    /**
     * Applies the same rule as onBidDialogTimerFinished, for timers in the list rows.
     */
    fun onTimerFinished(auction: Auction, status: String) {
        if (status == tab) {
            _uiState.update { it.copy(
                auctionsEnded = true
            )}
        }
    }

    /**
     * Runs status changes on time. It asks the actor when the next lot changes status, sleeps
     * until then, applies the change with the current server time and redraws, then repeats. The
     * loop ends when no lot has a next change, and it is restarted after each page.
     */
    private fun listenToAuctionStatusChanges() {
        auctionsTimerJob?.cancel()
        auctionsTimerJob = launch(Dispatchers.IO) {
            var clientTime = System.currentTimeMillis()
            while (true) {
                // The server time matching the client time taken at the start of each round, used
                // to ask the actor for the next change.
                val serverTime = serverTimeProvider.getServerTime(clientTime)

                suspend fun getNextUpdate(): Long? {
                    val deferred = CompletableDeferred<Long?>()
                    safeUpdate(
                        AuctionsActor.GetNextStatusUpdateTime(serverTime, deferred)
                    )
                    return deferred.await()
                }

                val nextUpdateTime = getNextUpdate()
                if (nextUpdateTime != null) {
                    // wait 3 extra seconds while the socket is connected
                    val socketConnected = auctionSocket.socketConnected
                    val socketDelay: Long = if (socketConnected) 3000 else 0
                    // Example: a change due at client time 10000 ms, a current time of 4000 ms and
                    // a connected socket give a wait of 9000 ms.
                    val nextUpdateAtClientTime: Long = serverTimeProvider.getClientTime(nextUpdateTime) + socketDelay

                    // When the time has already passed, the wait is skipped and the change is
                    // applied at once.
                    if (clientTime < nextUpdateAtClientTime) {
                        val delayMs = nextUpdateAtClientTime - clientTime
                        Timber.i("auction status change scheduled in ${delayMs/1000}s")
                        delay(delayMs)
                    }
                    Timber.i("it's about time to change auction statuses")
                    safeUpdate(
                        AuctionsActor.UpdateStatuses(
                            serverTimeProvider.getCurrentServerTime(),
                            tab
                        )
                    )
                    showItemsDelayed()
                } else {
                    // no auctions with update
                    break
                }
                // The clock is read again so the next round plans from now.
                clientTime = System.currentTimeMillis()
            }
        }
    }

    //endregion actions

    //region listing

    /** Redraws the list once a lot is unfollowed (the actor already holds the change). */
    private fun unsubscribeRefresh() {
        showLoading(Loading.NONE, Error.NONE)
        showItems()
    }

    /** The first page of the search, which also brings the tabs with their counts. */
    private suspend fun loadItems() {
        // A fresh list has nothing stale to refresh.
        _uiState.update { it.copy(loading = false, auctionsEnded = false) }
        searchNext(true)
    }

    /** The filters offered for the search, with the values the lots have. */
    private suspend fun loadCounts() {
        refreshFilters()
    }

    /** What bidding needs: the bid steps, suggestions and the sell scale. */
    private suspend fun loadExtras() {
        refreshAuctionSettingsIfNeeded()
    }

    /** Loads the first page of [tab], the one chosen in place of an empty tab. */
    private fun loadTabItems() {
        nextUrl = converter.toSearchUrl(request, tab)
        totalFound = null
        totalPagesReceived = 0
        showLoading(Loading.LIST, Error.NONE)
        showItems()
        job?.cancel()
        job = launch(Dispatchers.Default) {
            safeUpdate(AuctionsActor.ClearAuctions)
            loadItems()
            showLoading(Loading.NONE)
            showItems()
        }
    }

    /** Redraws after socket updates; the list shows them at once, their offer to refresh with it. */
    private fun onSocketMessageUpdate() {
        showItemsDelayed()
    }

    /**
     * Builds the rows of the list: the status tabs (hidden for a text search), the quick filters,
     * then the lots of the tab, ended ones as short rows. Without lots it shows why: nothing for the
     * searched text, or nothing for the filters (with the offer to be told of such lots). A row at
     * the end shows the next page loading or the error of the last load.
     */
    private suspend fun showItemsBlock(
        isTextSearch: Boolean,
        tab: String,
        totalFound: Int?,
        searchId: Long?,
        request: SearchRequest,
        regionsAdsCounts: Map<Int, Int>,
        filters: List<AuctionFiltersResponse.Filter>?,
        sorts: List<SortOrder>,
        intro: Loading,
        error: Error,
        sort: String?,
    ) {
        // Lots and tabs come from the actor, followed by the set of guids the actor marks as
        // extended, which the full rows receive as a flag.
        val loaded = CompletableDeferred<Pair<List<Auction>, List<AuctionTab>>>()
        safeUpdate(AuctionsActor.GetAuctionsAndTabs(loaded))
        val (auctions, tabs) = loaded.await()
        val extendedDeferred = CompletableDeferred<Set<String>>()
        safeUpdate(AuctionsActor.GetExtendedAuctions(extendedDeferred))
        val extended = extendedDeferred.await()

        val items = mutableListOf<Item>()
        // Each tab can be selected when it has lots or is the shown tab, so the current tab stays
        // enabled even when it is empty.
        items.add(
            AuctionsItem.Tabs(
                tabs = tabs.map { AuctionsItem.Tab(it, selected = it.value == tab, enabled = it.found > 0 || it.value == tab) },
                show = !isTextSearch,
            )
        )
        items.add(AuctionsItem.QuickFilters(quickFilters(request, filters, sorts, sort)))

        // The hint on the notify-me button goes with the first lot that offers it, once.
        var notifyMeHint = hintsPrefs.shouldShowHint(AppHint.LIST_AUCTION_NOTIFY_ME)
        auctions.forEach { auction ->
            if (auction.state?.status == "finished") {
                items.add(AuctionsItem.AuctionCompact(auction))
            } else {
                // Lots that are neither active nor finished, including those without a state,
                // offer notify me, and only the first of them gets the hint.
                val offersNotifyMe = auction.state?.status != "active"
                items.add(AuctionsItem.AuctionFull(auction, auction.guid in extended, notifyMeHint && offersNotifyMe))
                if (offersNotifyMe) notifyMeHint = false
            }
        }

        // Empty rows appear only once loading has ended without an error. A text search takes
        // precedence, and with neither text nor filters no empty row is added.
        if (auctions.isEmpty() && intro == Loading.NONE && error == Error.NONE) {
            when {
                isTextSearch -> items.add(AuctionsItem.EmptySearchForQuery(request.text.orEmpty()))
                request.hasFilters() -> items.add(
                    AuctionsItem.EmptySearchForFilters(
                        subscriptionId = request.subscriptionId.takeIf { it > 0 }?.toLong(),
                        canUnsubscribe = request.subscriptionId > 0,
                    )
                )
            }
        }
        // One state row at the end shows a page loading or the last error.
        if (intro == Loading.LIST || error != Error.NONE) {
            items.add(StateViewItem(intro, error))
        }

        // Pull-to-refresh follows the flags raised by socket updates and ended timers.
        // isKeywordsSearched prefers the server's total, so a null total and no lots give false.
        _uiState.update {
            it.copy(
                items = items,
                // The bell shows once the saved search is known: filled when there is one.
                showSubscribed = searchId?.let { id -> id != 0L },
                showHowToBuyButton = showHowToBuyButton,
                showPullToRefresh = it.loading || it.auctionsEnded,
                isKeywordsSearched = isTextSearch && (totalFound ?: auctions.size) > 0,
            )
        }
    }

    /**
     * The quick filters: region and sort first, then the filters of the listing, each with its
     * chosen value as shown (none when nothing is chosen).
     */
    private fun quickFilters(
        request: SearchRequest,
        filters: List<AuctionFiltersResponse.Filter>?,
        sorts: List<SortOrder>,
        sort: String?,
    ): List<AuctionsItem.QuickFilter> {
        val result = mutableListOf<AuctionsItem.QuickFilter>()
        // Only a positive region id shows a region name.
        val region = request.regionId.takeIf { it > 0 }?.let { regionsProvider.getRegion(it) }
        result.add(
            AuctionsItem.QuickFilter(
                name = PARAM_REGION_ID,
                label = Text(R.string.location),
                value = region?.let { Text(it.name) },
                iconRes = null,
            )
        )
        // The sort entry is left out until the server sends sort options.
        if (sorts.isNotEmpty()) {
            result.add(
                AuctionsItem.QuickFilter(
                    name = PARAM_SORT,
                    label = Text(R.string.sort_by),
                    value = sorts.firstOrNull { it.slug == sort }?.let { Text(it.title) },
                    iconRes = R.drawable.ic_sort_18,
                )
            )
        }
        // sort_order filters are skipped because sort already has its entry above.
        filters.orEmpty()
            .filter { it.visualType != "sort_order" }
            .forEach { filter ->
                result.add(
                    AuctionsItem.QuickFilter(
                        name = filter.slug,
                        label = Text(filter.label),
                        value = getFilterDisplayableValue(filter)?.let { Text(it) },
                        iconRes = FilterIconsProvider.getFilterIcon(filter.slug),
                    )
                )
            }
        return result
    }

    //endregion listing

    fun showItemsDelayed() {
        // Debounces redraws: each call cancels the waiting one, so a burst of socket messages
        // within 200 ms ends in a single rebuild.
        delayedShowItemsJob?.cancel()
        delayedShowItemsJob = launch {
            delay(200)
            showItems()
        }
    }

    /**
     * Sends an event to the actor and waits until it is taken. After onCleared closes the channel,
     * events are dropped.
     */
    suspend fun safeUpdate(event: AuctionsActor.AuctionsDataEvent) {
        if (!auctionsUpdates.isClosedForSend)
            auctionsUpdates.send(event)
    }

    /**
     * Stops the socket collector, the actor and the timer, then closes the channel so later
     * safeUpdate calls skip sending.
     */
    override fun onCleared() {
        socketListenerJob.cancel()
        auctionsUpdatesListenerJob.cancel()
        auctionsTimerJob?.cancel()
        auctionsUpdates.close()
        super.onCleared()
    }

    /**
     * Asks the user to pick the parent filter first; the parent title is null when the parent is
     * not found.
     */
    data class ShowMessageChooseParentFilter(
        val childFilterTitle: CharSequence,
        val parentFilterTitle: String?
    ) : BaseViewModel.Event

    data class ShowSoonAuctionDialog(val auction: Auction) : BaseViewModel.Event

    data class ShowHowToBuyDialog(val youtubeId: String) : BaseViewModel.Event

    /**
     * showCancelAll is true when a saved notify search exists.
     */
    data class ShowAuctionNotifyDialog(
        val showCancelAll: Boolean,
        val makes: List<String>,
        val grades: List<String>,
        val condition: String
    ) : BaseViewModel.Event

    data class ShowAuctionsNotifyFragment(
        val filter: String,
        val makes: List<String>,
        val grades: List<String>,
        val condition: String
    ) : BaseViewModel.Event

    /**
     * prevUsersMaxBid carries the user's earlier highest bid; defaultAmount fills in the amount
     * when the user changes it.
     */
    data class ShowAuctionBidDialog(
        val auction: Auction,
        val settings: AuctionBiddingSettings,
        val prevUsersMaxBid: BigDecimal? = null,
        val defaultAmount: BigDecimal? = null
    ) : BaseViewModel.Event

    data class ShowSelectDialog(val item: QuickFilterItem.Select) : BaseViewModel.Event

    data class OpenSelectActivity(val params: SelectFilterActivityContract.Input) : BaseViewModel.Event

    data class ShowMultiSelectDialog(
        val item: QuickFilterItem.MultiSelect,
    ) : BaseViewModel.Event

    data class OpenMultiSelectActivity(
        val params: MultiSelectFilterActivityContract.Input,
    ) : BaseViewModel.Event

    data class ShowSortOrderDialog(
        val item: QuickFilterItem.Sort,
    ) : BaseViewModel.Event

    data class OpenPriceFilterActivity(
        val item: QuickFilterItem.PriceRange,
        val filterParamsJson: String,
    ) : BaseViewModel.Event

    data class OpenRangeFilterActivity(
        val item: QuickFilterItem.Slider,
        val filterParamsJson: String,
    ) : BaseViewModel.Event

    data class OpenRegionSelection(
        val item: QuickFilterItem.RegionFilter,
    ) : BaseViewModel.Event

    data class ShowBidResults(
        val auction: Auction,
        val settings: AuctionBiddingSettings,
        val bidResult: AuctionBidResult,
    ) : BaseViewModel.Event

    data class ShowToolbarSearchText(val text: String?) : BaseViewModel.Event
    data class OpenAuctionFragment(val guid: String) : BaseViewModel.Event

    /**
     * items holds the rows built by showItemsBlock, and showSubscribed stays null until the saved
     * search is known.
     */
    data class UiState(
        val items: List<Item> = emptyList(),
        val showSubscribed: Boolean? = null,
        val showHowToBuyButton: Boolean = false,
        val showPullToRefresh: Boolean = false,
        /** The user has a saved "notify me" search of auctions. */
        val hasSearch: Boolean = false,
        /** The saved "notify me" search was just made here. */
        val isFavorite: Boolean = false,
        /** The list shows the results of a text search. */
        val isKeywordsSearched: Boolean = false,
        /** A socket update changed the lots of the shown tab since the list was loaded. */
        val loading: Boolean = false,
        /** A lot of the shown tab ended since the list was loaded. */
        val auctionsEnded: Boolean = false,
    )

    companion object {
        const val ANALYTICS_PAGE_NAME = "Auctions"
        const val ARG_DEEPLINK = "ARG_DEEPLINK"
        const val ARG_FROM_AUCTION = "ARG_FROM_AUCTION"
        /**
         * Category id sent with auction filter requests, filter values, deep links and analytics.
         */
        const val AUCTION_CATEGORY = 29
        const val AUCTION_PARENT_CATEGORY = 6
        const val AUCTION_PERCENT = "auction_percent"
        const val BALANCE_AMOUNT = "balance_amount"
        const val BID_AMOUNT = "bid_amount"
        const val FILTER_CONDITION = "filter_attr_2085_selling_condition"
        const val FILTER_GRADES = "filter_grades"
        const val FILTER_MAKE = "filter_attr_1_make"
        const val MAX_SUGGEST_COUNT = 3
        const val PARAM_PARENT_REGION_ID = "parent_region_id"
        const val PARAM_QUERY = "query"
        const val PARAM_REGION_ID = "region_id"
        const val PARAM_SLUG = "slug"
        const val PARAM_SOON = "soon"
        const val PARAM_SORT = "sort"
        const val PARAM_TAB = "tab"
        /**
         * How many view model creations show the how-to-buy button.
         */
        const val SHOW_HOW_TO_BUY_BUTTON_COUNT = 3
        const val SLUG_CARS = "cars"
        const val SOON_1 = "1"
        const val UNKNOWN_SUBSCRIPTION_ID = Int.MAX_VALUE
    }
}
