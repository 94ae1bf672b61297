/*
 * Callback for a no-connection network result that only shows the connection-error message through
 * the auctions view model.
 */
package ng.jiji.app.ui.auctions

import ng.jiji.app.R
import ng.jiji.app.net.retrofit.NetworkResult

internal class RemoveSubscriptionNoConnection(
    private val viewModel: AuctionsViewModel
) : (NetworkResult.NoConnection) -> Unit {

    override fun invoke(value: NetworkResult.NoConnection) {
        viewModel.showMessage(R.string.connection_error)
    }
}
