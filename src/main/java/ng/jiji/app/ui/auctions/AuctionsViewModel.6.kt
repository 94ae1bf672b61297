package ng.jiji.app.ui.auctions

import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.LotBidInfo
import ng.jiji.app.api.model.request.AuctionSubscribeRequest
import ng.jiji.app.api.model.response.AuctionBiddingSettings
import ng.jiji.app.api.model.response.AuctionFiltersResponse
import ng.jiji.app.api.model.response.AuctionLotStateApiResponse
import ng.jiji.app.api.model.response.AuctionSubscribeResponse
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.adverts.filters.QuickFilterItem
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.auctions.adapter.AuctionsItem
import ng.jiji.bl_entities.filters.SortOrder
import ng.jiji.regions.providers.IRegionsProvider

class AuctionsViewModel(
    private val api: JijiApi,
    private val regionsProvider: IRegionsProvider,
    private val gsonProvider: GsonProvider,
    private val eventLogger: IEventsLogger,
    private val auctionPrefs: AuctionPrefs,
) : BaseViewModel() {

    private var auctionBiddingSettings: AuctionBiddingSettings? = null
    private var filters: List<AuctionFiltersResponse.Filter>? = null
    private lateinit var request: SearchRequest
    private var sorts: List<SortOrder> = emptyList()
    private var regionsAdsCounts: Map<Int, Int>? = null

    fun onSubscribeAuctionClick(auction: Auction) {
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
            val status = handleErrors(
                result,
                errorHandler = {
                    showLoading(BaseViewModel.Loading.NONE, BaseViewModel.Error.NONE)
                }
            )

            if (status is NetworkResult.Success) {
                val response = status.result as AuctionSubscribeResponse

                // The server can report a failure inside a successful response. The message is
                // shown, the subscription is not marked, and loading is left as is on this path.
                if (!response.error.isNullOrEmpty()) {
                    event(BaseViewModel.ShowMessage(response.error))
                    return@launch
                }

                // Marks the auction as subscribed locally, so the UI updates without reloading the
                // list.
                safeUpdate(AuctionsActor.SubscriptionChanged(auction.guid, true))

                withContext(Dispatchers.Main) {
                    showLoading(BaseViewModel.Loading.NONE, BaseViewModel.Error.NONE)
                }
            }
        }
    }

    fun onBidClick(auction: Auction) {
        // No bidding settings yet means the click is ignored entirely: no event is logged, nothing
        // is stored and no dialog opens.
        val biddingSettings = auctionBiddingSettings ?: return

        eventLogger.log(ng.jiji.analytics.events.Event.AuctionPlaceBidClicked(auction.id))

        auctionPrefs.setAuction(auction)
        // The stored lot bid may hold a null max bid when the auction carries no bid info.
        auctionPrefs.setLotBid(LotBidInfo(auction.id, auction.guid, auction.bid?.maxBid?.value))

        loadPreviousUserBid(auction) { previousBid ->
            event(ShowAuctionBidDialog(auction, biddingSettings, previousBid))
        }
    }

    // Passes the user's highest earlier bid on this lot (or null) to the callback.
    private fun loadPreviousUserBid(auction: Auction, callback: (maxBid: BigDecimal?) -> Unit) {
        // Blocking loading is shown before the request. Both the error path and the success path
        // clear it, so the callback always runs with loading off.
        showLoading(BaseViewModel.Loading.BLOCKING, BaseViewModel.Error.NONE)
        launch {
            val result = api.auctionAdState(auction.guid)
            val response = handleErrors(
                result,
                errorHandler = {
                    showLoading(BaseViewModel.Loading.NONE, BaseViewModel.Error.NONE)
                    callback(null)
                }
            ) as? NetworkResult.Success ?: return@launch

            // Only the user's own bids count, and the largest amount compared as a Long wins. For
            // example, own bids of 1500 and 2000 give 2000. With no own bids this is null and the
            // dialog opens without a previous bid.
            val oldBid = (response.result as AuctionLotStateApiResponse).bidsInfo.items
                .filter { it.my }
                .maxByOrNull { it.amount.toLong() }

            // The callback runs in a separate coroutine, after loading is cleared.
            launch {
                showLoading(BaseViewModel.Loading.NONE, BaseViewModel.Error.NONE)
                callback(oldBid?.amount?.toLong()?.toBigDecimal())
            }
        }
    }

    fun onQuickFilterClick(filter: AuctionsItem.QuickFilter) {
        eventLogger.log(ng.jiji.analytics.events.Event.AuctionClickDropDownFilter(29, 29, filter.name))

        // Region and sort are built from local state, so request must already be initialised here.
        // Reading the lateinit property earlier throws UninitializedPropertyAccessException.
        val quickFilter = when (filter.name) {
            "region_id" ->
                QuickFilterItem.RegionFilter(
                    "region_id",
                    regionsAdsCounts = regionsAdsCounts,
                    categoryId = 29,
                    region = regionsProvider.getRegion(request.regionId)
                )

            "sort" -> QuickFilterItem.Sort(
                "sort",
                iconRes = R.drawable.ic_sort_18,
                sorts = sorts,
                selectedSort = sorts.find { it.slug == request.sort }
            )

            else -> {
                // Unknown slugs, filters that are not loaded yet, or params that produce no quick
                // filter make the click a no-op.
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
                // Range screens receive the full filter definition serialised to JSON, not the
                // quick filter alone. A missing definition silently skips opening the screen.
                val filterParams = filters?.find { it.slug == quickFilter.slug } ?: return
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
        }
    }
}
