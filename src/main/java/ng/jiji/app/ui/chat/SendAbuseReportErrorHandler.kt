/*
 * Handles a no-connection network result by asking the chat view model to show the connection
 * error message.
 */
package ng.jiji.app.ui.chat

import ng.jiji.app.R
import ng.jiji.app.net.retrofit.NetworkResult

class SendAbuseReportErrorHandler(
    private val model: ChatViewModel
) : (NetworkResult.NoConnection) -> Unit {

    override fun invoke(handleErrors: NetworkResult.NoConnection) {
        model.showMessage(R.string.connection_error)
    }
}
