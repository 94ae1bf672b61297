/*
 * Shows the connection error message when an unsubscribe click fails because there is no network.
 */
package ng.jiji.app.ui.auction

import ng.jiji.app.R
import ng.jiji.app.net.retrofit.NetworkResult

internal class UnsubscribeClickConnectionError(
    private val viewModel: AuctionViewModel
) : (NetworkResult.NoConnection) -> Unit {
    override fun invoke(result: NetworkResult.NoConnection) {
        viewModel.showMessage(R.string.connection_error)
    }
}
