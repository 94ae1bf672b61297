/*
 * Handles a bid click by getting the auction from the actor. It then either asks for confirmation
 * of the amount or places the bid at once; a missing auction ends the call.
 */
package ng.jiji.app.ui.auctions

import java.math.BigDecimal

import kotlinx.coroutines.CompletableDeferred

import ng.jiji.app.ui.auction.AuctionViewModel

internal suspend fun onMakeBidClickCoroutine(
    value: BigDecimal,
    viewModel: AuctionsViewModel,
    guid: String,
    preFill: Boolean
) {
    val resultDeferred: CompletableDeferred<Auction?> = CompletableDeferred()
    viewModel.safeUpdate(AuctionsActor.FindAuction(guid, resultDeferred))
    val auction: Auction = resultDeferred.await() ?: return

    // With no max market price the threshold is 0, so any non-negative bid asks for confirmation.
    // For example, 1,500,000 against 1,200,000 also needs confirmation.
    val maxMarketPrice = auction.price?.maxMarketPrice ?: 0L
    if (value.toLong() >= maxMarketPrice)
        viewModel.event(AuctionViewModel.ShowConfirmBidAmountDialog(guid, value, preFill))
    else
        viewModel.makeBid(guid, value, preFill)
}
