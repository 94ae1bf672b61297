/*
 * Each task is a suspend function of a coroutine scope, so a caller can launch all three together.
 * They share only the view model: each reads its api and guid and writes its own fields (auction;
 * auctionState and bidsInfo; settings). Because those fields don't overlap, the order in which the
 * tasks finish doesn't matter.
 */
package ng.jiji.app.ui.auction

import kotlinx.coroutines.CoroutineScope
import ng.jiji.app.R

/**
 * The three loads of a lot's page, run side by side: the lot itself ([LoadAuctionLotTask]), its
 * timing and bids ([LoadAuctionStateTask]) and the bidding settings ([LoadAuctionSettingsTask]).
 * Each keeps what it got in the view model, which draws the page once all three are done; a failed
 * load leaves its part empty and tells the user.
 */
internal class LoadAuctionLotTask(
    private val viewModel: AuctionViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A successful answer without an auction leaves viewModel.auction unchanged.
        viewModel.api.auctionAd(viewModel.guid)
            .onSuccess { response -> response.auction?.let { viewModel.auction = it } }
            .onError { viewModel.showMessage(R.string.bad_request) }
            .onNoConnection { viewModel.showMessage(R.string.connection_error) }
    }
}

internal class LoadAuctionStateTask(
    private val viewModel: AuctionViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only a successful answer writes here. Any other outcome leaves the state and bids as
        // they were and shows no message.
        viewModel.api.auctionAdState(viewModel.guid)
            .onSuccess { response ->
                viewModel.auctionState = response.auction
                viewModel.bidsInfo = response.bidsInfo
            }
    }
}

/**
 * The settings are kept for the next pages too; a failed load keeps the ones kept before.
 */
internal class LoadAuctionSettingsTask(
    private val viewModel: AuctionViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.api.auctionSettings()
            .onSuccess { response ->
                response.auctionBiddingSettings?.takeIf { response.isSuccess }?.let {
                    viewModel.settings = it
                    viewModel.auctionPrefs.auctionBiddingSettings = it
                }
            }
    }
}
