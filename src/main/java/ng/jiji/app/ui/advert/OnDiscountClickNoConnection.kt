/*
 * Shows the no-connection message when a discount click's request finds no connection.
 */
package ng.jiji.app.ui.advert

import ng.jiji.app.R
import ng.jiji.app.net.retrofit.NetworkResult

internal class OnDiscountClickNoConnection(
    private val model: AdvertViewModel
) : Function1<NetworkResult.NoConnection, Unit> {
    override fun invoke(it: NetworkResult.NoConnection) {
        model.showMessage(R.string.no_connection)
    }
}
