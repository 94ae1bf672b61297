/*
 * Places a bid on one auction and turns the server's reply into a bid result for the user. It
 * first gets the auction by guid from the auctions actor through a deferred and logs either a
 * quick-bid event or a submit event. It then sends the bid and passes the response to the view
 * model's bid-error handling. Only a success result leads to a ShowBidResults event; any other
 * result ends the call here.
 */
package ng.jiji.app.ui.auctions

import java.math.BigDecimal

import kotlinx.coroutines.CompletableDeferred

import ng.jiji.analytics.events.Event
import ng.jiji.app.api.model.request.AuctionBidRequest
import ng.jiji.app.api.model.response.AuctionBidResponse
import ng.jiji.app.api.model.response.AuctionBiddingSettings
import ng.jiji.app.net.retrofit.NetworkResult

internal suspend fun makeBidCoroutine(
    viewModel: AuctionsViewModel,
    preFill: Boolean,
    value: BigDecimal,
    guid: String,
    bidSettings: AuctionBiddingSettings
) {
    val resultDeferred: CompletableDeferred<Auction?> = CompletableDeferred()
    viewModel.safeUpdate(AuctionsActor.FindAuction(guid, resultDeferred))
    // A null auction ends the call before anything is logged or sent.
    val auction: Auction = resultDeferred.await() ?: return
    if (preFill)
        viewModel.eventLogger.log(Event.AuctionQuickBid(auction.id, value))
    else
        viewModel.eventLogger.log(Event.AuctionPlaceBidSubmit(auction.id, false, value))

    // This is read before the request, so a max bid from the reply is stored only when it differs
    // from this earlier value.
    val initialMaxBid: BigDecimal? = auction.bid?.maxBid?.value

    // The request carries a whole number; a fractional part is dropped, as the lot page's bid does.
    val response = viewModel.api.auctionBid(
        guid,
        AuctionBidRequest(bid = value.toLong())
    )
    val handled = viewModel.handleBidErrors(response, MakeBidNoConnection(viewModel))
    if (handled is NetworkResult.Success<AuctionBidResponse>) {
        val body = handled.result
        val result: AuctionBidResult = if (body.status == "ok") {
            viewModel.updateAuctionMaxBid(guid, value)
            BidSuccess
        } else {
            val averageMaxBid = body.maxBid?.let(BigDecimal::valueOf)
            if (averageMaxBid != null && averageMaxBid != initialMaxBid)
                viewModel.updateAuctionMaxBid(guid, averageMaxBid)
            val balanceAmount = body.balanceAmount
            val bidRequiredAmount = body.bidRequiredAmount
            val percent = body.percent

            // Order matters: recharge details win over an error text, and an error text wins over
            // a changed max bid. For example, a reply with maxBid 5000, no error and no recharge
            // fields gives BidChanged.
            if (balanceAmount != null && bidRequiredAmount != null && percent != null) {
                BidRechargeBalance(
                    bidAmount = value,
                    balanceAmount = balanceAmount,
                    requireAmount = bidRequiredAmount,
                    percent = percent
                )
            } else if (body.error != null) {
                BidError(error = body.error)
            } else if (averageMaxBid != null) {
                BidChanged(maxBid = body.maxBid!!)
            } else {
                // assuming that the auction has been finished
                BidAuctionFinished
            }

        }
        viewModel.event(AuctionsViewModel.ShowBidResults(auction, bidSettings, result))
    }
}
