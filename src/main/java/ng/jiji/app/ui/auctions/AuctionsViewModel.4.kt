package ng.jiji.app.ui.auctions

import com.google.gson.JsonParseException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import ng.jiji.analytics.impressions.ListingCTRTracker
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.queryOf
import ng.jiji.app.api.model.response.AuctionBiddingSettings
import ng.jiji.app.api.model.response.AuctionFiltersResponse
import ng.jiji.app.api.model.response.AuctionListResponse
import ng.jiji.app.api.model.response.FilterValueId
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.bl_entities.fields.IFieldValue
import ng.jiji.bl_entities.filters.SortOrder
import ng.jiji.utils.numbers.NumberRankFormat
import org.json.JSONArray
import timber.log.Timber

class AuctionsViewModel(
    val api: JijiApi,
    val gsonProvider: GsonProvider,
    private val ctrTracker: ListingCTRTracker,
    private val configProvider: ConfigProvider
) : BaseViewModel() {

    private lateinit var request: SearchRequest
    private var tab: String? = null
    var nextUrl: String? = null
    private lateinit var sorts: List<SortOrder>
    var filters: List<AuctionFiltersResponse.Filter>? = null
    private var totalPagesReceived = 0
    private var totalFound: Int? = null
    private var auctionBiddingSettings: AuctionBiddingSettings? = null
    private var isTextSearch = false
    lateinit var searchQueryHistory: List<String>
    private var regionsAdsCounts: Map<Int, Int>? = null

    private var searchId: Long? = null

    suspend fun searchNext(isFirstPage: Boolean) {
        // A null next url means there are no more pages, so nothing is requested.
        val nextUrl = nextUrl ?: return

        val request = request

        // Current auctions are read through the actor rather than stored here; the call suspends
        // until the actor completes the deferred.
        val getAuctions = CompletableDeferred<Pair<List<Auction>, String>>()
        safeUpdate(AuctionsActor.GetAuctionsAndTabs(getAuctions))
        val (oldAuctions, _) = getAuctions.await()

        // Sent so the server can continue the listing after the last item already shown; null on
        // an empty list.
        val lastListingId = oldAuctions.lastOrNull()?.listingId

        val success = api.auctionList(
            fullQueryUrl = nextUrl,
            lastListingId = lastListingId
        ).handleErrors() as? NetworkResult.Success<AuctionListResponse> ?: return
        val headers = success.headers
        val res = success.result

        // Stored before the page is shown so a repeated call asks for the following page.
        this.nextUrl = res.nextUrl
        this.totalPagesReceived++

        if (isFirstPage) {
            res.found?.let { this.totalFound = it }
            res.tabs?.let { safeUpdate(AuctionsActor.UpdateTabs(it)) }

            this.regionsAdsCounts = res.regions?.associate {
                when (val id = it.id) {
                    is FilterValueId.All -> 0 to it.found
                    is FilterValueId.Id -> id.id to it.found
                }
            } ?: emptyMap()

            this.sorts = res.sortTypes?.map { sort ->
                SortOrder(sort.value, sort.name)
            } ?: this.sorts

            // Update search query history
            val searchQuery = request.text
            // A query is saved to history only if it found auctions; it is moved to the front so
            // it appears once and last used comes first.
            if (!searchQuery.isNullOrEmpty() && res.auctions.isNotEmpty()) {
                val userSearches = this.searchQueryHistory.toMutableList()
                userSearches.remove(searchQuery)
                userSearches.add(0, searchQuery)
                this.searchQueryHistory = userSearches
            }
        }

        // When the response carries no listing id header, the id of the last shown auction is
        // reused so every item of one listing keeps the same id.
        val listingId = headers["X-Listing-ID"] ?: oldAuctions.lastOrNull()?.listingId

        val position = oldAuctions.size

        res.auctions.forEachIndexed { index, auction ->
            auction.listingId = listingId
            // Positions are 1-based and continue after items already shown, e.g. with 20 old
            // auctions the new ones get 21, 22 and so on.
            auction.position = position + index + 1
            // Read after the increment, so the first page is numbered 1.
            auction.page = totalPagesReceived
        }

        safeUpdate(AuctionsActor.NewAuctions(res.auctions))
        listenToAuctionStatusChanges()
    }

    /**
     * State is copied into locals before switching to the background dispatcher so the block works
     * on one consistent snapshot.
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

    private fun initListing() {
        // Any previous listing is finished before a new one starts, so clicks and impressions are
        // not counted under the wrong listing.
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

    fun getFilterDisplayableValue(params: AuctionFiltersResponse.Filter): String? {
        return when (params.visualType) {
            "sort_order" -> {
                sorts.firstOrNull { it.slug == request.sort }?.title
            }

            "price_range" -> {
                // Zero or negative prices count as not set.
                val priceFrom = request.priceMin.takeIf { it > 0 }
                val priceTo = request.priceMax.takeIf { it > 0 }
                val currencySymbol = configProvider.prefs.currencySymbol

                if (priceFrom != null || priceTo != null) {
                    if (currencySymbol != null) {
                        "$currencySymbol ${NumberRankFormat.formatRange(priceFrom, priceTo)}"
                    } else {
                        NumberRankFormat.formatRange(priceFrom, priceTo)
                    }
                } else null
            }

            "slider" -> {
                val minSlug = params.range?.min?.slug
                    ?: "${params.slug}__min"

                val maxSlug = params.range?.max?.slug
                    ?: "${params.slug}__max"

                val valueMin = (request.filters[minSlug] as String?)?.toLongOrNull()
                val valueMax = (request.filters[maxSlug] as String?)?.toLongOrNull()

                when {
                    valueMin == null && valueMax == null -> {
                        null
                    }

                    // Also covers equal bounds, shown as a single number instead of a range.
                    valueMin == valueMax -> {
                        valueMin.toString()
                    }

                    // Only a lower bound is set.
                    valueMax == null -> "> $valueMin"

                    valueMin == null -> "< $valueMax "

                    else -> "$valueMin - $valueMax"
                }
            }

            "select", "multiselect" -> {
                // Without a stored value the filter has no text to show.
                val filterValue = request.filters[params.slug] as String? ?: return null
                // A value starting with "[" holds a JSON list of selected value names
                val groups = if (filterValue.startsWith("[")) {
                    try {
                        // A broken JSON list is logged and yields no text rather than an error.
                        gsonProvider.gson.fromJson(filterValue, List::class.java) as List<String>?
                    } catch (e: JsonParseException) {
                        Timber.e(e)
                        null
                    }
                } else {
                    listOf(filterValue)
                }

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

    private fun onAuctionClick(auction: Auction) {
        ctrTracker.trackAdClick(auction)
        when {
            // Owners get the bid dialog only once bidding settings are loaded; otherwise the click
            // does nothing beyond tracking.
            auction.isOwner -> {
                auctionBiddingSettings?.also {
                    event(ShowAuctionBidDialog(auction, it))
                }
            }

            // An auction without a state is shown as not yet started.
            auction.state == null -> {
                event(ShowSoonAuctionDialog(auction))
            }

            else -> {
                event(OpenAuctionFragment(auction.guid))
            }
        }
    }

    suspend fun loadFilterValues(filterName: String): List<IFieldValue>? {
        // When the filter depends on a parent filter, the parent's current value narrows the
        // values asked for.
        val filterSlug = this.filters?.firstOrNull { it.slug == filterName }?.parentSlug
        val parentValue = filterSlug?.let { request.filters[it] as String? }
        val queryCommand = if (filterSlug != null && parentValue != null) {
            queryOf(filterSlug, parentValue)
        } else {
            null
        } ?: queryOf()
        return api.auctionFilterValues(29, filterName, queryCommand)
            .handleErrors(errorEventBroadcaster = filterValuesErrorHandler(this))
            .result
            ?.values
            ?.onEach { it.adsCount = null }
    }
}
