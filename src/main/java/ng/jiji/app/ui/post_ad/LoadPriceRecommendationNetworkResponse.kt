/*
 * Shows the connection error message on the view model when called with a no-connection network
 * result.
 */
package ng.jiji.app.ui.post_ad

import ng.jiji.app.R
import ng.jiji.app.net.retrofit.NetworkResult

internal class LoadPriceRecommendationNetworkResponse(
    private val model: PostAdViewModel
) : (NetworkResult.NoConnection) -> Unit {
    override fun invoke(handler: NetworkResult.NoConnection) {
        model.showMessage(R.string.connection_error)
    }
}
