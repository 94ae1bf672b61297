/*
 * Defines every chat-screen event as one sealed Action hierarchy, so a when over ChatAction can be
 * exhaustive without an else branch. Events with no payload are singleton objects compared by
 * identity. Events with a payload are plain classes, not data classes, so two instances with equal
 * fields are still unequal and get no generated toString.
 */
package ng.jiji.app.ui.chat

import java.io.File

import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.api.model.response.ChatMessageResponse
import ng.jiji.app.ui.base.adapter.Action

sealed class ChatAction : Action {

    object CallClick : ChatAction()

    class MessageLinkClick(
        val link: String
    ) : ChatAction()

    class MessageImageClick(
        val images: List<String>
    ) : ChatAction()

    class StickerClick(
        val sticker: ChatItem.StickerItem
    ) : ChatAction()

    class SuggestClick(
        val item: ChatItem.SuggestItem
    ) : ChatAction()

    class CopyTextClick(
        val message: ChatMessageResponse
    ) : ChatAction()

    class RetrySendMessageClick(
        val message: ChatMessageResponse
    ) : ChatAction()

    /**
     * The MessageStatus travels with the message, so a handler gets both from this one event.
     */
    class DeleteDraftMessageClick(
        val message: ChatMessageResponse,
        val status: MessageStatus
    ) : ChatAction()

    class DeleteMessageClick(
        val message: ChatMessageResponse,
        val status: MessageStatus
    ) : ChatAction()

    class DraftImageClick(
        val item: ChatItem.DraftImageItem
    ) : ChatAction()

    class DeleteImageClick(
        val item: ChatItem.DraftImageItem
    ) : ChatAction()

    object ChatBackgroundClick : ChatAction()

    class PlayAudioClick(
        val item: ChatItem.AudioMessage
    ) : ChatAction()

    object AudioFinishedPlaying : ChatAction()

    /**
     * Bundles the recorded File with its time and mediaType as the sender gave them; this type
     * checks none of them.
     */
    class AudioRecordingFinished(
        val file: File,
        val time: Long,
        val mediaType: String
    ) : ChatAction()

    object SoldSuggestClick : ChatAction()

    object HideSoldSuggestClick : ChatAction()

    /**
     * Carries both the current height and minKeyboardHeight so a handler can compare them, and
     * shown tells opening from closing.
     */
    class KeyboardShown(
        val shown: Boolean,
        val height: Int,
        val minKeyboardHeight: Int
    ) : ChatAction()

    object ItemListDisplayed : ChatAction()

    object AttachImageClick : ChatAction()

    /**
     * The text is nullable, so handlers must cope with a null message.
     */
    class SendMessageClick(
        val message: String?
    ) : ChatAction()

    object ToolbarMoreClick : ChatAction()

    object ToolbarUserAdsClick : ChatAction()

    object RequestRecordingPermission : ChatAction()

    object Refresh : ChatAction()

    object ScrollToNewestClick : ChatAction()

    object ToolbarAdvertClick : ChatAction()

    object LoadMore : ChatAction()

    class ScrollPositionChanged(
        val atNewest: Boolean
    ) : ChatAction()

    object StickerMenuClick : ChatAction()

    object DeleteChatRoomConfirmClick : ChatAction()

    object RestoreFromSpamClick : ChatAction()

    object ConfirmMarkAsSpamClick : ChatAction()

    object ReportAbuseHideSellerClick : ChatAction()

    object ReportAbuseBlockSellerClick : ChatAction()

    object ReportSellerClick : ChatAction()

    class ContactPhoneSelected(val phone: String) : ChatAction()

    /**
     * reportAdvertOnly is a Boolean scope flag sent together with the chosen abuseType and
     * message.
     */
    class ReportAbuseSendClick(
        val abuseType: AbuseTypesResponse.AbuseType,
        val message: String,
        val reportAdvertOnly: Boolean
    ) : ChatAction()

    /**
     * Pairs the audio item with a Float progress whose range is set by whoever creates the event.
     */
    class AudioWaveformSeekProgress(
        val item: ChatItem.AudioMessage, val progress: Float
    ) : ChatAction()
}
