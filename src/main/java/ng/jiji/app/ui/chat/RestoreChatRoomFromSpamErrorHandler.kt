/*
 * Handles a no-connection network result for the chat view model by emitting a ShowMessageRes
 * event that carries the connection error string.
 */
package ng.jiji.app.ui.chat

import ng.jiji.app.R
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel

class RestoreChatRoomFromSpamErrorHandler(
    private val model: ChatViewModel
) : (NetworkResult.NoConnection) -> Unit {

    override fun invoke(handleErrors: NetworkResult.NoConnection) {
        model.event(BaseViewModel.ShowMessageRes(R.string.connection_error))
    }
}
