/*
 * Handles a no-connection network result by passing the connection_error string to the view
 * model's showMessage; the result is ignored.
 */
package ng.jiji.app.ui.chat

import ng.jiji.app.R
import ng.jiji.app.net.retrofit.NetworkResult

internal class HideSellerContentNoConnectionHandler(private val viewModel: ChatViewModel) :
    (NetworkResult.NoConnection) -> Unit {

    override fun invoke(result: NetworkResult.NoConnection) {
        viewModel.showMessage(R.string.connection_error)
    }
}
