/*
 * Reacts to a no-connection network result by having the post-ad view model show the connection
 * error message.
 */
package ng.jiji.app.ui.post_ad

import ng.jiji.app.R
import ng.jiji.app.net.retrofit.NetworkResult

private class PostAdNetworkResponseHandler(
    private val model: PostAdViewModel,
) : (NetworkResult.NoConnection) -> Unit {

    override fun invoke(noConnection: NetworkResult.NoConnection) {
        model.showMessage(R.string.connection_error)
    }
}
