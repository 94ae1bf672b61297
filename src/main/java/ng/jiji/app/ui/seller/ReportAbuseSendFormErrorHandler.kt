package ng.jiji.app.ui.seller

import ng.jiji.app.R
import ng.jiji.app.net.retrofit.NetworkResult

// Shows a connection error message when the request fails without network.
class ReportAbuseSendFormErrorHandler(private val viewModel: SellerViewModel) :
    (NetworkResult.NoConnection) -> Unit {

    /**
     * The parameter type limits this to NoConnection results; its contents are never read, so
     * every such failure shows one message.
     */
    override fun invoke(connectionError: NetworkResult.NoConnection) {
        viewModel.showMessage(R.string.connection_error)
    }
}
