package ng.jiji.app.ui.auctions

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.analytics.impressions.ListingCTRTracker
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.response.AuctionBiddingSettings
import ng.jiji.app.api.model.response.AuctionFiltersResponse
import ng.jiji.app.api.model.response.SearchSuggestResponse
import ng.jiji.app.client.AuctionWebSocketClient
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.HintsPrefs
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.model.Params
import ng.jiji.app.net.time.TimeProvider
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.trackers.IScreenViewsTracker
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.bl_entities.filters.SortOrder
import ng.jiji.regions.providers.IRegionsProvider
import timber.log.Timber

class AuctionsViewModel @Inject constructor(
    private val auctionSocket: AuctionWebSocketClient,
    private val converter: AuctionConverter,
    private val api: JijiApi,
    private val userPreferences: UserPreferences,
    private val gsonProvider: GsonProvider,
    private val globalScreenViewsTracker: IScreenViewsTracker,
    private val ctrTracker: ListingCTRTracker,
    private val regionsProvider: IRegionsProvider,
    private val eventLogger: IEventsLogger,
    private val configProvider: ConfigProvider,
    private val auctionPrefs: AuctionPrefs,
    private val serverTimeProvider: TimeProvider,
    private val hintsPrefs: HintsPrefs,
) : BaseViewModel() {

    private var job: Job? = null
    private var searchId: Long? = null
    private var auctionsTimerJob: Job? = null
    private var delayedShowItemsJob: Job? = null
    private var isTextSearch = false

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    var request = SearchRequest()
    private var tab = "active"

    /**
     * Locale.US pins the grouping separator to a comma, e.g. 1234567 formats as "1,234,567".
     */
    private val decimalFormat = DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US))

    private val notifyParams = Params()

    private var sorts = listOf<SortOrder>()
    private var regionsAdsCounts = mapOf<Int, Int>()

    private var searchSuggestionsJob: Job? = null
    private var suggestedQuery: String? = null
    private var displayedSearchSuggestions = listOf<SearchSuggestResponse.Suggest>()
    /**
     * Missing or unparsable saved history falls back to an empty list, so a bad stored value never
     * fails construction.
     */
    private var searchQueryHistory: List<String>? = userPreferences.restoreString("auction_searches")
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
            // Every assignment writes through to preferences; assigning null stores null under
            // "auction_searches", which reads back as an empty list.
            userPreferences.storeString(
                "auction_searches",
                value?.let { gsonProvider.gson.toJson(it, List::class.java) })
            field = value
        }

    private var filters: List<AuctionFiltersResponse.Filter>? = null
    private var nextUrl: String? = null
    private var totalPagesReceived = 0
    private var totalFound: Int? = null

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)

        // A deep link that cannot be parsed or converted is ignored and the default request is
        // kept.
        arguments
            ?.get(ARG_DEEPLINK)
            ?.let {
                try {
                    Uri.parse(it)
                } catch (e: Exception) {
                    null
                }
            }
            ?.let { converter.fromDeepLink(it) }
            ?.let { request ->
                this@AuctionsViewModel.request = request
                // tab and sort travel as filter entries in the deep link; they are removed so they
                // are not sent again as ordinary filters.
                request.filters.remove(PARAM_TAB)?.let { tab = it }
                request.filters.remove(PARAM_SORT)
                    ?.let { this@AuctionsViewModel.request.sort = it }
            }

        // The user's default region overrides any region taken from the deep link.
        request.regionId = regionsProvider.userDefaultRegionId
        // Explicit arguments are applied after the deep link, so they win over the same values
        // from it.
        arguments?.get(PARAM_TAB)?.let { tab = it }
        arguments?.get(PARAM_QUERY)?.let { this@AuctionsViewModel.request.text = it }

        // Blank text is treated as no search text and is not pushed to the toolbar.
        initialSearchText = request.text?.takeIf { it.isNotBlank() }

        if (searchId == null) {
            loadFavoriteSearch()
        }

        searchFirst()
    }

    override fun onRetry() {
        _viewState.update { it.copy(error = Error.NONE) }
        // With settings, filters and a next page already loaded, a retry resumes paging; otherwise
        // it restarts the first search.
        if (auctionBiddingSettings != null && filters != null && nextUrl != null) {
            onLoadMore()
        } else {
            searchFirst()
        }
    }

    override fun onShow() {
        super.onShow()

        auctionSocket.connectIfNeeded()

        // The saved scroll position and search text are sent once, on the first show, then
        // cleared.
        initialListPosition?.let {
            event(AdvertsViewModel.ScrollToPosition(it.first, it.second, false))
            initialListPosition = null
        }

        initialSearchText?.let {
            event(ShowToolbarSearchText(it))
            initialSearchText = null
        }
    }

    fun onLoadMore() {
        // Only one load at a time; a null nextUrl means no further pages.
        if (loading != Loading.NONE || nextUrl == null) return
        showLoading(Loading.LIST, Error.NONE)
        // Called before and after paging so the list first shows the loading footer and then the
        // new items.
        showItems()
        launch(Dispatchers.Default) {
            searchNext(false)
            showLoading(Loading.NONE)
            showItems()
        }
    }

    private var auctionBiddingSettings: AuctionBiddingSettings? = null
    var initialListPosition: Pair<Int, Int>? = null
    var initialSearchText: String? = null

    // Forwards socket messages to the auctions actor
    private val socketListenerJob: Job = launch(Dispatchers.IO) {
        auctionSocket.messages.collect { messages ->
            auctionsUpdates.send(AuctionsActor.AuctionsDataEvent.SocketMessages(messages))
        }
    }

    /**
     * An unbuffered channel whose single consumer runs every event through one AuctionsActor, so
     * socket batches never reach the actor concurrently.
     */
    private val auctionsUpdates = Channel<AuctionsActor.AuctionsDataEvent>()
    private val auctionsUpdatesListenerJob = launch(Dispatchers.Default) {
        val actor = AuctionsActor()
        // consumeEach cancels the channel when this loop ends, after which further sends from the
        // socket forwarder fail.
        auctionsUpdates.consumeEach { actor.onReceive(it) }
    }

    private var howToBuyAtAuctionVideoId = configProvider.prefs.howToBuyAtAuctionVideoId ?: ""
    private var showHowToBuyButton = false

    init {
        // The how-to-buy button is shown only a limited number of times
        val remainingTimes = userPreferences.restoreInteger(
            "show_auction_how_to_buy_button_times",
            SHOW_HOW_TO_BUY_BUTTON_COUNT
        )
        // The counter starts at SHOW_HOW_TO_BUY_BUTTON_COUNT and drops by one on each creation
        // that shows the button, e.g. 3, 2, 1, then never again. It is not used up while no video
        // id is configured.
        if (remainingTimes > 0 && howToBuyAtAuctionVideoId.isNotEmpty()) {
            showHowToBuyButton = true
            userPreferences.storeInteger("show_auction_how_to_buy_button_times", remainingTimes - 1)
        }
    }

    companion object {
        const val ANALYTICS_PAGE_NAME = "Auctions"
        const val ARG_DEEPLINK = "ARG_DEEPLINK"
        const val ARG_FROM_AUCTION = "ARG_FROM_AUCTION"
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
        const val SHOW_HOW_TO_BUY_BUTTON_COUNT = 3
        const val SLUG_CARS = "cars"
        const val SOON_1 = "1"
        /**
         * Int.MAX_VALUE marks a subscription whose id is not known.
         */
        const val UNKNOWN_SUBSCRIPTION_ID = Int.MAX_VALUE
    }
}
