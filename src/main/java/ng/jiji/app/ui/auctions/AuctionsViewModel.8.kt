package ng.jiji.app.ui.auctions

import android.util.Range
import java.math.BigDecimal
import java.text.DecimalFormat
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.impressions.ListingCTRTracker
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.response.AuctionBiddingSettings
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.client.AuctionWebSocketClient
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.net.time.TimeProvider
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.auctions.adapter.AuctionsItem
import timber.log.Timber

class AuctionsViewModel @Inject constructor(
    private val auctionSocket: AuctionWebSocketClient,
    private val converter: AuctionConverter,
    private val api: JijiApi,
    private val ctrTracker: ListingCTRTracker,
    private val configProvider: ConfigProvider,
    private val serverTimeProvider: TimeProvider,
    private val decimalFormat: DecimalFormat
) : BaseViewModel() {
    companion object {
        const val ARG_DEEPLINK = "ARG_DEEPLINK"
    }

    private val _uiState = MutableStateFlow(UiState())

    private lateinit var howToBuyAtAuctionVideoId: String

    lateinit var request: SearchRequest
    private var tab: String? = null

    private var auctionBiddingSettings: AuctionBiddingSettings? = null
    private var auctionsTimerJob: Job? = null

    //region actions

    fun onHowToBuyClick() {
        event(ShowHowToBuyDialog(howToBuyAtAuctionVideoId))
    }

    fun onBidDialogTimerFinished(guid: String, status: String) {
        // The ended flag is set only when the finished auction belongs to the currently shown tab.
        if (status == tab) {
            _uiState.update { it.copy(
                auctionsEnded = true
            )}
        }
    }

    fun onVisibleItemsChanged(visibleRange: Range<Int>, scrollControlledByUser: Boolean) {
        val items = _uiState.value.items
        // The range is inclusive at both ends; an out-of-bounds range (for example, while items
        // are being replaced) is ignored rather than tracked partially.
        if (visibleRange.lower < 0 || visibleRange.upper >= items.size) return
        // subList takes an exclusive end index, hence upper + 1.
        val trackedItems = items.subList(visibleRange.lower, visibleRange.upper + 1)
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
            makeBid(guid, amount, suggestedAmount)
        }
    }

    fun onConfirmBidAmountClick(guid: String, amount: BigDecimal, suggestedAmount: Boolean) {
        makeBid(guid, amount, suggestedAmount)
    }

    fun onChangeBidAmountClick(guid: String, amount: BigDecimal) {
        val settings = auctionBiddingSettings ?: return
        launch(Dispatchers.Default) {
            // The actor answers through the deferred, so the lookup is read only after the message
            // has been processed in order with other updates.
            val result = CompletableDeferred<Auction?>()
            safeUpdate(
                AuctionsActor.FindAuction(guid, result)
            )

            // If the auction is no longer in the state, no dialog is shown.
            val auction = result.await() ?: return@launch
            // user wants to change bid amount and we need to show dialog for that
            event(
                ShowAuctionBidDialog(
                    auction,
                    settings,
                    maxBidAmount = amount
                )
            )
        }
    }

    private fun makeBid(guid: String, amount: BigDecimal, suggestedAmount: Boolean) {
        val settings = auctionBiddingSettings ?: return
        launch(Dispatchers.Default) {
            val result = api.makeAuctionBid(guid, amount, suggestedAmount)
            if (result is NetworkResult.Success) {
                updateAuctionMaxBid(guid, amount)
            } else {
                // On a failed bid, the bid dialog is reopened with the same amount so the user can
                // retry; nothing is shown if the auction cannot be found.
                event(ShowAuctionBidDialog(findAuction(guid) ?: return@launch, settings, maxBidAmount = amount))
            }
        }
    }

    private suspend fun findAuction(guid: String): Auction? {
        val result = CompletableDeferred<Auction?>()
        safeUpdate(AuctionsActor.FindAuction(guid, result))
        return result.await()
    }

    private fun updateAuctionMaxBid(guid: String, amount: BigDecimal) {
        launch {
            val separator = configProvider.prefs.currencySymbol
            val price = decimalFormat.format(amount)
            // The currency symbol is prefixed with no space. Example: symbol "₦" and amount 1500
            // give "₦" followed by the DecimalFormat output.
            val formattedPrice = "$separator$price"
            safeUpdate(AuctionsActor.BidAddedByUser(guid, amount, formattedPrice))
            showItemsDelayed()
        }
    }

    fun onRemoveSubscriptionToFilterResultsClick(subscriptionId: Long) {
        launch(Dispatchers.Default) {
            (api.removeSearchFromFavorites(subscriptionId).handleErrors {
                event(ShowErrorEvent(it))
            } as? NetworkResult.Success<BaseResponse>)?.result?.also {
                // A subscription id of -1 marks the request as not subscribed before the list is
                // rebuilt.
                request.subscriptionId = -1
                showItems()
            }
        }
    }

    fun onSubscribeToFilterResultsClick() {
        // The request and tab are copied before launching, so the deeplink uses the values current
        // at the click even if they change while the coroutine runs.
        val request = request
        val tab = tab
        launch(Dispatchers.Default) {
            val result = api.addSearchToFavorites(converter.createDeeplink(request, tab))
            if (result is NetworkResult.Success) {
                showItems()
            }
        }
    }

    fun onSaveState(pageRequest: PageRequest) {
        val deeplink: String = converter.createDeeplink(request, tab)
        pageRequest.addArgument(ARG_DEEPLINK, deeplink)
    }

    fun onTimerFinished(auction: Auction, status: String) {
        if (status == tab) {
            _uiState.update { it.copy(
                auctionsEnded = true
            )}
        }
    }

    private fun listenToAuctionStatusChanges() {
        // Any previous timer job is cancelled first so that only one loop schedules status updates
        // at a time.
        auctionsTimerJob?.cancel()
        auctionsTimerJob = launch(Dispatchers.IO) {
            var clientTime = System.currentTimeMillis()
            while (true) {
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
                    val nextUpdateAtClientTime: Long = serverTimeProvider.getClientTime(nextUpdateTime) + socketDelay

                    // If the target time has already passed, the delay is skipped and statuses are
                    // updated at once, so a late wake-up never waits another cycle.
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
                // The client time is re-read after each pass, because the delay and actor round
                // trips make the value taken before the loop stale for the next server-time
                // conversion.
                clientTime = System.currentTimeMillis()
            }
        }
    }

    //endregion actions
}
