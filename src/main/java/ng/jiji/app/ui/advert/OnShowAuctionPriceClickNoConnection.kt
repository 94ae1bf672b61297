/*
 * Shows the connection error message when an auction price request finds no connection.
 */
package ng.jiji.app.ui.advert

import ng.jiji.app.R
import ng.jiji.app.net.retrofit.NetworkResult

internal class OnShowAuctionPriceClickNoConnection(
    private val model: AdvertViewModel
) : Function1<NetworkResult.NoConnection, Unit> {
    override fun invoke(it: NetworkResult.NoConnection) {
        model.showMessage(R.string.connection_error)
    }
}
