/*
 * Handles a no-connection network result by sending the chat view model a ShowMessageRes event
 * carrying the connection_error string; the result itself is ignored.
 */
package ng.jiji.app.ui.chat

import ng.jiji.app.R
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel

internal class DeleteChatRoomNoConnectionHandler(private val viewModel: ChatViewModel) :
    (NetworkResult.NoConnection) -> Unit {

    override fun invoke(result: NetworkResult.NoConnection) {
        viewModel.event(BaseViewModel.ShowMessageRes(R.string.connection_error))
    }
}
