/*
 * Callback for a no-connection network result that shows the connection-error message; if the
 * result is also a NetworkResult.Error, it first passes null to the bid callback.
 */
package ng.jiji.app.ui.auctions

import java.math.BigDecimal

import ng.jiji.app.R
import ng.jiji.app.net.retrofit.NetworkResult

internal class LoadPreviousUserBidNoConnection(
    private val callback: (BigDecimal?) -> Unit,
    private val viewModel: AuctionsViewModel
) : (NetworkResult.NoConnection) -> Unit {

    override fun invoke(value: NetworkResult.NoConnection) {
        if (value is NetworkResult.Error) {
            callback(null)
        }
        viewModel.showMessage(R.string.connection_error)
    }
}
