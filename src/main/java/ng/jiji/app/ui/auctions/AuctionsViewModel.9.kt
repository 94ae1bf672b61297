package ng.jiji.app.ui.auctions

import java.math.BigDecimal
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import ng.jiji.app.api.model.response.AuctionBiddingSettings
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.pickers.select.SelectFilterActivityContract
import ng.jiji.app.ui.adverts.filters.QuickFilterItem

class AuctionsViewModel : BaseViewModel {

    companion object

    private var auctionsTimerJob: Job? = null
    private var delayedShowItemsJob: Job? = null
    private val socketListenerJob: Job
    private val auctionsUpdates: Channel<AuctionsActor.AuctionsDataEvent>
    private val auctionsUpdatesListenerJob: Job

    /**
     * Debounces item refreshes: each call cancels the pending job, so a burst of calls ends in a
     * single showItems() run 200 ms after the last call.
     */
    fun showItemsDelayed() {
        delayedShowItemsJob?.cancel()
        delayedShowItemsJob = launch {
            delay(200)
            showItems()
        }
    }

    suspend fun safeUpdate(event: AuctionsActor.AuctionsDataEvent) {
        // Events arriving after onCleared() has closed the channel are dropped here, since send on
        // a closed channel would throw.
        if (!auctionsUpdates.isClosedForSend)
            auctionsUpdates.send(event)
    }

    override fun onCleared() {
        socketListenerJob.cancel()
        auctionsUpdatesListenerJob.cancel()
        // The timer job may never have started, hence the null-safe cancel.
        auctionsTimerJob?.cancel()
        // The channel is closed only after its listener job is cancelled, so no further updates
        // are consumed, and later safeUpdate() calls see it closed.
        auctionsUpdates.close()
        super.onCleared()
    }

    data class ShowMessageChooseParentFilter(
        val childFilterTitle: CharSequence,
        val parentFilterTitle: String?
    ) : BaseViewModel.Event

    data class ShowSoonAuctionDialog(val auction: Auction) : BaseViewModel.Event

    data class ShowHowToBuyDialog(val youtubeId: String) : BaseViewModel.Event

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
     * Both amounts are optional; null means no earlier maximum bid or no preset amount for the
     * dialog.
     */
    data class ShowAuctionBidDialog(
        val auction: Auction,
        val settings: AuctionBiddingSettings,
        val prevUsersMaxBid: BigDecimal? = null,
        val defaultAmount: BigDecimal? = null
    ) : BaseViewModel.Event

    data class ShowSelectDialog(val item: QuickFilterItem.Select) : BaseViewModel.Event

    data class OpenSelectActivity(val params: SelectFilterActivityContract.Input) : BaseViewModel.Event
}
