/*
 * Shows the connection error message when loading the price history finds no connection.
 */
package ng.jiji.app.ui.advert

import ng.jiji.app.R
import ng.jiji.app.net.retrofit.NetworkResult

internal class LoadPriceHistoryNoConnection(
    private val model: AdvertViewModel
) : Function1<NetworkResult.NoConnection, Unit> {
    override fun invoke(p1: NetworkResult.NoConnection) {
        model.showMessage(R.string.connection_error)
    }
}
