/*
 * Models each row a chat list can show as an Item whose type is a layout resource. idSameAs
 * decides whether two items stand for the same row, and contentSameAs, through data-class
 * equality, decides whether that row's content is unchanged. Message rows pick the "my" or "his"
 * layout from the my flag and match on server ids only when both are positive, otherwise on
 * content. ChronologicalItem adds a time and id, GroupedMessageItem a mutable group position,
 * while suggestions, draft images and stickers carry no time.
 */
package ng.jiji.app.ui.chat

import java.util.TimeZone

import ng.jiji.app.R
import ng.jiji.app.api.model.response.ChatAlertMessage
import ng.jiji.app.api.model.response.ChatContactViewedNotification
import ng.jiji.app.api.model.response.ChatMessageResponse
import ng.jiji.app.api.model.response.ChatSuggest
import ng.jiji.app.ui.base.adapter.Item
import kotlin.math.abs

interface ChatItem : Item {
    /**
     * Data-class equality compares only primary-constructor properties, so values declared in a
     * class body, such as the computed type, time and id or AudioMessage.waveForm, never affect
     * this result.
     */
    override fun contentSameAs(other: Item) = this == other

    interface ChronologicalItem : ChatItem {
        val time: Long
        val id: Long
    }

    interface GroupedMessageItem {

        val message: ChatMessageResponse

        /**
         * Implementations declare this in their constructor, so it is part of equals and hashCode;
         * reassigning it makes an item differ from a copy holding the old position.
         */
        var position: GroupPosition

    }

    data class TextMessage(
        override val message: ChatMessageResponse,
        val timeZone: TimeZone,
        val my: Boolean,
        val status: MessageStatus = MessageStatus.Seen,
        override var position: GroupPosition = GroupPosition.Single
    ) : ChronologicalItem, GroupedMessageItem {

        override val type = when (my) {
            true -> R.layout.item_chat_my_message
            else -> R.layout.item_chat_his_message
        }

        /**
         * A message with no dateRaw gets time 0.
         */
        override val time = message.dateRaw ?: 0

        override val id = message.id

        /**
         * Ids decide only when both are positive; a local copy with id 0 against a server copy
         * with id 57 instead matches on equal text and equal image count, where two null image
         * lists match but null against an empty list does not.
         */
        override fun idSameAs(other: Item) = other is TextMessage
                && other.my == my
                && (if (message.id > 0 && other.message.id > 0) message.id == other.message.id
                else (message.text == other.message.text
                && message.images?.size == other.message.images?.size))

    }

    data class ImagesOnlyMessage(
        override val message: ChatMessageResponse,
        val timeZone: TimeZone,
        val my: Boolean,
        val status: MessageStatus = MessageStatus.Seen,
        override var position: GroupPosition = GroupPosition.Single
    ) : ChronologicalItem, GroupedMessageItem {

        override val type = when (my) {
            true -> R.layout.item_chat_my_images
            else -> R.layout.item_chat_his_images
        }

        override val time = message.dateRaw ?: 0

        override val id = message.id

        /**
         * Without two positive ids, timestamps must be under 2000 apart, or either missing, and
         * image counts must agree: 10000 and 11999 match, 10000 and 12000 do not.
         */
        override fun idSameAs(other: Item) = other is ImagesOnlyMessage
                && other.my == my
                && (if (message.id > 0 && other.message.id > 0) message.id == other.message.id
                else ((message.dateRaw == null || other.message.dateRaw == null
                || abs(message.dateRaw!! - other.message.dateRaw!!) < 2000)
                && message.images?.size == other.message.images?.size))

    }

    data class StickerMessage(
        val message: ChatMessageResponse,
        val timeZone: TimeZone,
        val my: Boolean,
        val status: MessageStatus = MessageStatus.Seen
    ) : ChronologicalItem {

        override val type = when (my) {
            true -> R.layout.item_chat_my_sticker
            else -> R.layout.item_chat_his_sticker
        }

        override val time = message.dateRaw ?: 0

        override val id = message.id

        /**
         * Without two positive ids, two stickers on the same side are one row if they show the
         * same stickerId.
         */
        override fun idSameAs(other: Item) = other is StickerMessage
                && other.my == my
                && (if (message.id > 0 && other.message.id > 0) message.id == other.message.id
                else (message.stickerId == other.message.stickerId))

    }

    data class AudioMessage(
        override val message: ChatMessageResponse,
        val duration: Long,
        val timeZone: TimeZone,
        val my: Boolean,
        val status: MessageStatus = MessageStatus.Seen,
        override var position: GroupPosition = GroupPosition.Single
    ) : ChronologicalItem, GroupedMessageItem {

        override val type = when (my) {
            true -> R.layout.item_chat_my_audio
            else -> R.layout.item_chat_his_audio
        }

        override val time = message.dateRaw ?: 0

        override val id = message.id

        /**
         * Declared in the body, so it is left out of equals, hashCode and copy; a copy starts with
         * null here.
         */
        var waveForm: IntArray? = null

        /**
         * Fallback matches a shared non-null audioFile or equal audioUrl; when both audioUrl
         * values are null the second test holds whatever the files are.
         */
        override fun idSameAs(other: Item) = other is AudioMessage
                && other.my == my
                && (if (message.id > 0 && other.message.id > 0) message.id == other.message.id
                else ((message.audioFile != null && message.audioFile == other.message.audioFile)
                || (message.audioUrl == other.message.audioUrl)))

    }

    data class Date(
        override val time: Long,
        val timeZone: TimeZone
    ) : ChronologicalItem {

        override val type = R.layout.item_chat_date

        /**
         * Every date row has id 0, so only time tells them apart.
         */
        override val id = 0L

        override fun idSameAs(other: Item) = other is Date && time == other.time

    }

    data class ViewedPhone(
        val phoneView: ChatContactViewedNotification
    ) : ChronologicalItem {

        override val type = R.layout.item_chat_phone_view

        override val time = phoneView.dateRaw ?: 0

        override val id = 0L

        /**
         * Identity relies on the notification type's own equals.
         */
        override fun idSameAs(other: Item) =
            other is ViewedPhone && phoneView == other.phoneView

    }

    data class Alert(
        val alert: ChatAlertMessage
    ) : ChronologicalItem {

        override val type = R.layout.item_chat_alert

        override val time = alert.dateRaw ?: 0

        override val id = 0L

        override fun idSameAs(other: Item) =
            other is Alert && alert == other.alert

    }

    /**
     * Any two buyer alerts count as the same row; time is a constructor property, so changing it
     * counts as a content change.
     */
    data class BuyerAlert(
        override var time: Long = -1
    ) : ChronologicalItem {

        override val type = R.layout.item_chat_buyer_alert

        override val id = -1L

        override fun idSameAs(other: Item) = other is BuyerAlert

    }

    data class SellerSlowInReplyAlert(
        override var time: Long = -1
    ) : ChronologicalItem {

        override val type = R.layout.item_chat_slow_seller_alert

        override val id = -1L

        override fun idSameAs(other: Item) = other is SellerSlowInReplyAlert

    }

    data class SuggestItem(
        val suggest: ChatSuggest
    ) : ChatItem {
        override val type = R.layout.item_chat_suggest

        /**
         * Suggestions are the same row when labels match, even if other fields differ.
         */
        override fun idSameAs(other: Item) =
            other is SuggestItem && other.suggest.label == suggest.label
    }

    data class DraftImageItem(
        val path: String,
        val remoteImageId: Long?
    ) : ChatItem {
        override val type = R.layout.item_chat_draft_image

        /**
         * Identified by path alone, so gaining a remoteImageId shows as changed content of the
         * same row.
         */
        override fun idSameAs(other: Item) =
            other is DraftImageItem && path == other.path
    }

    data class StickerItem(
        val stickerId: String
    ) : ChatItem {
        override val type = R.layout.cell_sticker

        override fun idSameAs(other: Item) =
            other is StickerItem && other.stickerId == stickerId
    }

}
