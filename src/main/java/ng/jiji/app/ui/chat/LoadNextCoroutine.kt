/*
 * Fetches one page of the chat for the view model's advert and other user, then merges the
 * response into the view model's state and redraws. Messages and contact or alert entries are
 * appended, while most other fields are overwritten only when the server sent them. When the
 * server omits hasMore, more pages are assumed only if this page had messages. Waveforms for new
 * audio messages are loaded on a background coroutine.
 */
package ng.jiji.app.ui.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel

internal class LoadNextCoroutine(private val firstPage: Boolean, private val viewModel: ChatViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {

        // The first page sends an empty page id and firstMessages 1. A later call with page 3
        // sends "/page3" and a null firstMessages.
        val pageId = if (firstPage) "" else "/page${viewModel.page}"
        val firstMessages = if (firstPage) 1 else null
        val result = viewModel.api.chat(
            viewModel.advertId,
            viewModel.otherUserId,
            pageId,
            viewModel.isAdult,
            firstMessages
        )
        // The loading indicator is cleared before the result is checked, so it also disappears on
        // failure.
        viewModel.showLoading(BaseViewModel.Loading.NONE)

        // Only a Success result changes state. On any other result the page counter stays put, so
        // the next call asks for the same page again.
        val safeResult = viewModel.handleErrors(result)
        if (safeResult is NetworkResult.Success) {
            val chatFeed = safeResult.result

            // room id from server; only positive ids are set as active
            chatFeed.roomId?.let { roomId ->
                viewModel.roomId = roomId
                // A room id of 0 is still stored in roomId but sets activeChatRoomId to null.
                viewModel.webSocketClient.activeChatRoomId = roomId.takeIf { it > 0 }
            }

            // messages
            chatFeed.messages?.let { list ->
                viewModel.messages = viewModel.messages +
                    list.map { item ->
                        if (item.text.isNullOrBlank())
                            // Messages with null or blank text are kept as they are, without link
                            // processing.
                            return@map item

                        val text = viewModel.setupLinks(item.text)
                        // A copy is made only when setupLinks changed the text; otherwise the
                        // original item is reused.
                        if (item.text == text) item else item.copy(text = text)
                    }

                // fill loading audios urls and waves
                // work in background
                scope.async(Dispatchers.IO) {
                    // The deferred result is never awaited, so this method goes on without waiting
                    // for waveforms. The loader redraws the list when it finishes.
                    LoadNextWaveFormLoader(list, viewModel).invoke()
                }
            }

            // alerts
            chatFeed.showContacts?.let { list ->
                viewModel.showContacts = viewModel.showContacts + list
            }
            chatFeed.alerts?.let { list ->
                viewModel.alerts = viewModel.alerts + list
            }
            // Suggested messages replace the previous list instead of being appended like contacts
            // and alerts.
            chatFeed.suggestedMessages?.let { list ->
                viewModel.suggestedMessages = list
            }

            // ad info
            chatFeed.advertInfo?.let { advertInfo ->
                viewModel.advertInfo = advertInfo
            }

            // pagination
            viewModel.hasMore = chatFeed.hasMore
                ?: !chatFeed.messages.isNullOrEmpty()

            // seller
            chatFeed.lastSeen?.let { lastSeen ->
                viewModel.lastSeen = lastSeen
            }
            // Seller fields missing from this page keep the values from earlier pages.
            chatFeed.otherUserAvatarUrl?.let { otherUserAvatarUrl ->
                viewModel.otherUserAvatarUrl = otherUserAvatarUrl
            }
            chatFeed.otherUserName?.let { otherUserName ->
                viewModel.otherUserName = otherUserName
            }
            chatFeed.otherUserPhone?.let { otherUserPhone ->
                viewModel.otherUserPhone = otherUserPhone
            }
            chatFeed.otherUserPhones?.let { otherUserPhones ->
                viewModel.otherUserPhones = otherUserPhones
            }
            chatFeed.otherUserStatus?.let { otherUserStatus ->
                viewModel.otherUserStatus = otherUserStatus
            }
            chatFeed.userResponseTime?.let { userResponseTime ->
                viewModel.userResponseTime = userResponseTime
            }

            // other
            chatFeed.categoryId?.let { categoryId ->
                viewModel.categoryId = categoryId
            }
            chatFeed.sellerReported?.let { sellerReported ->
                viewModel.sellerReported = sellerReported
            }

            // Any positive advert count from the server replaces the local count.
            if (chatFeed.advertCount > 0)
                viewModel.advertCount = chatFeed.advertCount

            // inc page
            viewModel.page += 1

            // The list is redrawn after the page counter is incremented, so the next load requests
            // the following page.
            viewModel.showItems()
        }
    }
}
