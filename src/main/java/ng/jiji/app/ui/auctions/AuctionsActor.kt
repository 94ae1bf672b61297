/*
 * Keeps the loaded auctions and the per-status tab counters for an auctions screen, and changes
 * them only through messages passed to onReceive. Query messages get their answer through a
 * CompletableDeferred that is completed before onReceive returns. Update messages come from socket
 * messages, the user's own bids, subscription toggles and status recalculation by server time.
 * Every status change moves one count from the old status tab to the new one, and can drop the
 * auction from the list. The fields are plain vars with no synchronization, so messages must be
 * delivered one at a time.
 */
package ng.jiji.app.ui.auctions

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.max
import kotlinx.coroutines.CompletableDeferred
import ng.jiji.app.api.model.response.AuctionTab
import ng.jiji.app.model.AuctionWebSocketMessage
import timber.log.Timber

class AuctionsActor {
    /**
     * Guids whose auction window (end minus start) grew in a bid update. Entries are only ever
     * added here.
     */
    internal var extendedAuctions = setOf<String>()
    private var auctions = emptyList<Auction>()
    /**
     * List size at which load-more was last granted. With 20 auctions the first GetShouldLoadMore
     * answers true and stores 20, and a second ask answers false. After NewAuctions brings the
     * list to 40, the next ask answers true again.
     */
    private var triggeredLoadMoreListSize = 0
    private var tabs = emptyList<AuctionTab>()
    /**
     * Formats with US grouping whatever the device locale, for example 1234567.0 becomes
     * "1,234,567". The pattern has no fraction digits, so any decimals are rounded away.
     */
    private val decimalFormat = DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US))

    /**
     * Query events carry a deferred for the reply. All other events only replace the stored lists.
     */
    sealed class AuctionsDataEvent
    object ClearAuctions : AuctionsDataEvent()
    class NewAuctions(val list: List<Auction>) : AuctionsDataEvent()
    class UpdateTabs(val tabs: List<AuctionTab>) : AuctionsDataEvent()
    class GetAuctionsAndTabs(val response: CompletableDeferred<Pair<List<Auction>, List<AuctionTab>>>) : AuctionsDataEvent()
    class FindAuction(val guid: String, val response: CompletableDeferred<Auction?>) : AuctionsDataEvent()
    class GetShouldLoadMore(val response: CompletableDeferred<Boolean>) : AuctionsDataEvent()
    class GetExtendedAuctions(val response: CompletableDeferred<Set<String>>) : AuctionsDataEvent()
    class UpdateStatuses(val currentServerTime: Long, val tab: String?) : AuctionsDataEvent()
    class GetNextStatusUpdateTime(val currentServerTime: Long, val response: CompletableDeferred<Long?>) : AuctionsDataEvent()
    class UpdateAuctions(val messages: List<AuctionWebSocketMessage>, val tab: String?) : AuctionsDataEvent()
    class SubscriptionChanged(val guid: String, val subscribed: Boolean) : AuctionsDataEvent()
    class StatusChanged(val guid: String, val status: String, val tab: String?) : AuctionsDataEvent()
    class StatusAndInfoChanged(val guid: String, val info: Auction.State, val tab: String?) : AuctionsDataEvent()
    class BidsAdded(val guid: String, val bidsInfo: Auction.Bid, val info: Auction.State?, val tab: String?) :
        AuctionsDataEvent()

    class BidAddedByUser(val guid: String, val amount: BigDecimal, val formattedAmount: String) : AuctionsDataEvent()

    fun onReceive(msg: AuctionsDataEvent) {
        when (msg) {
            is ClearAuctions -> {
                auctions = emptyList()
                triggeredLoadMoreListSize = 0
            }
            is NewAuctions -> {
                // Appends in arrival order without checking guids. If a guid appears twice,
                // updateAuction changes every copy, while find returns only the first.
                auctions = auctions + msg.list
            }
            is UpdateTabs -> {
                tabs = msg.tabs
            }
            is GetAuctionsAndTabs -> {
                msg.response.complete(auctions to tabs)
            }
            is FindAuction -> {
                msg.response.complete(
                    auctions.find { it.guid == msg.guid }
                )
            }
            is GetShouldLoadMore -> {
                // A true answer is given once per distinct list size, so repeated scroll triggers
                // before new data arrives do not request the same page again.
                if (triggeredLoadMoreListSize != auctions.size) {
                    triggeredLoadMoreListSize = auctions.size // check that only once
                    msg.response.complete(true)
                } else msg.response.complete(false)
            }
            is GetExtendedAuctions -> {
                msg.response.complete(extendedAuctions)
            }
            is GetNextStatusUpdateTime -> {
                msg.response.complete(
                    getNextStatusChangeTime(msg.currentServerTime)
                )
            }
            is UpdateStatuses -> {
                updateAllAuctionsStatuses(msg.currentServerTime, msg.tab)
            }
            is SubscriptionChanged -> {
                updateAuction(msg.guid) {
                    it.copy(subscribed = msg.subscribed)
                }
            }
            is StatusChanged -> {
                onStatusChanged(msg.guid, msg.status, null, msg.tab)
            }
            is StatusAndInfoChanged -> {
                onStatusChanged(msg.guid, msg.info.status, msg.info, msg.tab)
            }
            is BidsAdded -> {
                updateAuction(msg.guid) {
                    // The auction counts as extended when the new window is longer. For example, a
                    // stored start 100 and end 200 (length 100) against a new start 100 and end
                    // 260 (length 160) adds the guid.
                    if (
                        msg.info != null && it.state != null &&
                        msg.info.end - msg.info.start > it.state.end - it.state.start // check if auction was extended
                    ) {
                        extendedAuctions = extendedAuctions + msg.guid
                    }
                    it.copy(bid = msg.bidsInfo)
                }
                // This runs after the bid is stored. When state info came with the bids, it also
                // updates the state and the tab counts, which may remove the auction from the
                // list.
                msg.info?.let { onStatusChanged(msg.guid, it.status, it, msg.tab) }
            }
            is BidAddedByUser -> {
                updateAuction(msg.guid) {
                    val oldBid = it.bid
                    // The !! calls are reached only when the stored max bid value equals the
                    // amount, which means both bid and maxBid are non-null. A repeat of the user's
                    // own current max leaves the auction unchanged.
                    if (oldBid?.maxBid?.value != msg.amount || !it.bid!!.maxBid!!.isMy) {
                        val maxBid = Auction.MaxBid(
                            msg.formattedAmount, true, msg.amount
                        )
                        // The bid count grows by one for the local bid. A first bid gets its
                        // timestamp from the device clock, not the server.
                        it.copy(
                            bid = if (oldBid != null) oldBid.copy(
                                bidsCount = oldBid.bidsCount + 1,
                                hasBid = true, maxBid = maxBid
                            ) else Auction.Bid(
                                bidsCount = 1, hasBid = true,
                                maxBid = maxBid,
                                timeStamp = System.currentTimeMillis()
                            ),
                        )
                    } else it
                }
            }
            is UpdateAuctions -> {
                updateAllAuctions(msg.messages, msg.tab)
            }
        }
    }

    private fun updateAllAuctions(messages: List<AuctionWebSocketMessage>, tab: String?) {
        // Messages are applied in list order. Messages without a guid, or with any type other than
        // the two handled ones, are skipped.
        messages.forEach { msg ->
            val guid = msg.guid
            if (guid != null) when (msg.type) {
                "add-bid" -> {
                    msg.bids?.let {
                        // Keeps both the display string and the exact amount. BigDecimal.valueOf
                        // uses the double's canonical string form.
                        val maxBid = Auction.MaxBid(
                            decimalFormat.format(it.maxBid!!),
                            it.isMyBidMax,
                            BigDecimal.valueOf(it.maxBid)
                        )
                        val bid = Auction.Bid(
                            it.bids, it.hasBid,
                            maxBid,
                            it.timeStamp
                        )
                        updateAuction(guid) {
                            if (
                                msg.auction != null && it.state != null && // check if auction was extended
                                msg.auction.end - msg.auction.start > it.state.end - it.state.start
                            ) {
                                extendedAuctions = extendedAuctions + guid
                            }
                            it.copy(bid = bid)
                        }
                    }
                    // The status is applied even when the message carried no bids.
                    msg.auction?.let { onStatusChanged(guid, it.status, it, tab) }
                }
                "auction-status" -> {
                    msg.auction?.let { onStatusChanged(guid, it.status, it, tab) }
                }
            }
        }
    }

    private fun onStatusChanged(
        guid: String, status: String,
        info: Auction.State?, /* Existing or new state to use */
        tab: String?
    ) {
        val oldAuction = auctions.find { it.guid == guid }
        // When the auction is not loaded, its previous status is inferred from the order waiting,
        // active, finished. A "finished" event for an unloaded auction therefore decrements the
        // "active" tab.
        val oldStatus = oldAuction?.state?.status ?: when {
            status == "finished" -> "active"
            status == "active" -> "waiting"
            else -> null
        }
        // New info replaces the whole state. Without it, only the status of an existing state is
        // changed, and an unknown guid changes nothing in the list.
        if (info != null) {
            updateAuction(guid) { it.copy(state = info) }
        } else if (oldAuction != null) {
            updateAuction(guid) { it.copy(state = oldAuction.state?.copy(status = status)) }
        }
        if (oldStatus != status) {
            Timber.i("auction socket status changed: $oldStatus -> $status for $guid")
            // Decrement old tab
            val tabsWithOldStatus = tabs.map {
                when {
                    it.value != oldStatus -> it
                    // When the auction was not in the list and its inferred old status is the tab
                    // being shown, that tab's count is left as it is.
                    oldStatus == tab && oldAuction == null -> it // it is a new auction so do not change tabs
                    else -> it.copy(found = max(it.found - 1, 0))
                }
            }
            // Increment new tab
            tabs = tabsWithOldStatus.map {
                if (it.value == status) {
                    it.copy(found = it.found + 1)
                } else it
            }
            // The current tab shows neither the new status nor active auctions,
            // so the auction is removed from the list
            if (tab != status && tab != "active") {
                auctions = auctions.filterNot { it.guid == guid }
            }
        }
    }

    /**
     * If no auction has the guid, block is never called and the list keeps the same contents.
     */
    private fun updateAuction(guid: String, block: (auc: Auction) -> Auction) {
        auctions = auctions.map {
            if (it.guid == guid) block(it)
            else it
        }
    }

    /**
     * Recomputes each status from server time, with both bounds inclusive and end checked first.
     * For start 100 and end 200, time 150 gives active, and time 200 gives finished. Auctions with
     * no state are kept as they are.
     */
    private fun updateAllAuctionsStatuses(currentServerTime: Long, tab: String?) {
        auctions = auctions.mapNotNull {
            if (it.state != null) {
                val oldStatus = it.state.status
                val status = when {
                    currentServerTime >= it.state.end -> "finished"
                    currentServerTime >= it.state.start -> "active"
                    else -> "waiting"
                }
                if (oldStatus != status) {
                    Timber.i("auction multi status changed: $oldStatus -> $status for ${it.guid}")
                    // Decrement old tabs
                    tabs = tabs.map {
                        if (it.value == oldStatus) it.copy(found = max(it.found - 1, 0))
                        else it
                    }
                    // Increment new tab
                    tabs = tabs.map {
                        if (it.value == status) it.copy(found = it.found + 1)
                        else it
                    }
                    // Returning null makes mapNotNull drop the auction, using the same tab rule as
                    // onStatusChanged.
                    if (tab != status && tab != "active") {
                        null
                    } else it.copy(
                        state = it.state.copy(status = status)
                    )
                } else it
            } else it
        }
    }

    /** Earliest upcoming status change time among the loaded auctions */
    private fun getNextStatusChangeTime(currentServerTime: Long): Long? = auctions.mapNotNull {
        // Each auction yields the time its stored status should next change, and the minimum is
        // taken. With no auctions or no pending changes, the result is null. At time 150 with
        // start 100 and end 200, a "waiting" auction yields 100, a time already passed, which asks
        // for an immediate recalculation. An "active" auction yields 200.
        if (it.state != null) {
            // Past the end, any status other than "finished" yields the end time, so the stale
            // status is corrected at once.
            if (currentServerTime >= it.state.end) when (it.state.status) {
                "finished" -> null
                else -> it.state.end // active -> finished
            } else if (currentServerTime >= it.state.start) when (it.state.status) {
                // When suddenly became `active` from `waiting` then
                // we should get the next time at `end`
                "active" -> it.state.end
                else -> it.state.start // waiting -> active
            } else when (it.state.status) {
                "waiting" -> it.state.start
                else -> null
            }
        } else null
    }.minOrNull()
}
