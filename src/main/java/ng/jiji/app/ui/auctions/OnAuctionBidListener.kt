/*
 * Implemented by whoever hosts a bid form. AuctionBidDialog passes it to its bid view and calls
 * openRechargePage itself when a bid fails for lack of balance.
 */
package ng.jiji.app.ui.auctions

import java.math.BigDecimal

/**
 * What a bid form reports: the amount being typed, the bid to make, the way to top up the balance
 * when it is too low for a bid, the bid history opened or closed, and a status observer to drop.
 */
interface OnAuctionBidListener {

    fun onBidValueChanged(amount: BigDecimal)

    fun onMakeBidClick(guid: String, amount: BigDecimal, isSuggestedAmount: Boolean)

    /**
     * rechargeAmount is the shortfall: the required amount minus the balance.
     */
    fun openRechargePage(bidAmount: BigDecimal, rechargeAmount: Long, balance: Long, percent: Int)

    fun onBidHistoryExpanded(auctionId: Long, expanded: Boolean)

    fun unsubscribeAuctionStatusChanged(listener: IAuctionStatusObserver)
}
