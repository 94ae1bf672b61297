/*
 * Defines the chats list entries: a chat row wrapping a server chat with optional sort and
 * highlight text, and a notifications prompt. Each reports its layout as its view type and
 * supplies identity and content checks for list diffing.
 */
package ng.jiji.app.ui.chats

import ng.jiji.app.R
import ng.jiji.app.api.model.response.ChatsResponse
import ng.jiji.app.ui.base.adapter.Item

abstract class ChatsItem : Item {

    data class Chat(
        val chat: ChatsResponse.Chat,
        val sort: String? = null,
        val highlightText: String? = null
    ): ChatsItem() {
        override val type: Int = R.layout.item_chats_chat

        /**
         * Rows match by room id. When this row has highlight text, they must also share the last
         * message id, so a new search match gets a fresh card.
         */
        override fun idSameAs(other: Item): Boolean {
            return other is Chat
                    && this.chat.roomId == other.chat.roomId
                    // do not reuse cards if message text is highlighted
                    && if (this.highlightText.isNullOrBlank()) {
                            other.highlightText.isNullOrBlank()
                        } else {
                            this.chat.lastMessage?.id == other.chat.lastMessage?.id
                        }
        }

        override fun contentSameAs(other: Item): Boolean {
            return this == other
        }
    }

    class AllowNotifications : ChatsItem() {
        override val type: Int = R.layout.item_chats_allow_notifications

        override fun idSameAs(other: Item): Boolean {
            return other is AllowNotifications
        }

        override fun contentSameAs(other: Item): Boolean {
            return other is AllowNotifications
        }
    }
}
