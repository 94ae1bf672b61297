/*
 * Handles a no-connection result from a subscription toggle by showing the connection-error
 * message through the model.
 */
package ng.jiji.app.ui.adverts

import ng.jiji.app.R
import ng.jiji.app.net.retrofit.NetworkResult

private class ToggleSubscribeErrorHandler(private val model: AdvertsViewModel): (NetworkResult.NoConnection) -> Unit {

    override fun invoke(networkErrors: NetworkResult.NoConnection) {
        model.showMessage(R.string.connection_error)
    }
}
