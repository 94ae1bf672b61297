/*
 * Turns a missing connection during a seller report into a connection-error message, shown through
 * the chat view model.
 */
package ng.jiji.app.ui.chat

import ng.jiji.app.R
import ng.jiji.app.net.retrofit.NetworkResult

/**
 * Same behaviour as SendAbuseReportErrorHandler: no connection shows a connection error.
 */
class ReportSellerErrorHandler(
    private val model: ChatViewModel
) : (NetworkResult.NoConnection) -> Unit {

    override fun invoke(handleErrors: NetworkResult.NoConnection) {
        model.showMessage(R.string.connection_error)
    }
}
