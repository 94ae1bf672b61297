/*
 * Binds chats list entries to views and routes taps to an OnClickListener. onCreateViewHolder
 * picks a holder from the layout id that each item reports as its type. ChatViewHolder parses the
 * chat's UTC creation date into time or day text, highlights the search text in the name, advert
 * title and message, and opens a long-press popup whose actions depend on blocked state and sort.
 * Popup choices are forwarded with the room id, and the notification prompt buttons call the
 * listener directly. The date formatters are created lazily, once per adapter, and shared by all
 * its holders.
 */
package ng.jiji.app.ui.chats

import android.graphics.Paint
import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemChatsAllowNotificationsBinding
import ng.jiji.app.databinding.ItemChatsChatBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.getContext
import ng.jiji.app.ui.base.adapter.getCtx
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.setSpans
import ng.jiji.app.ui.util.setWordsSpans
import ng.jiji.app.ui.view.PopupDialog
import ng.jiji.app.ui.view.PopupItem
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.extensions_view.setTextColorRes
import ng.jiji.imageloader.ImageLoadConfig
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.ext.res

/**
 * True when this calendar has the same day of year and year as the current time, both read through
 * Calendar.getInstance in the default time zone.
 */
private fun Calendar.isToday(): Boolean {
    val current = Calendar.getInstance()

    return current.get(Calendar.DAY_OF_YEAR) == this.get(Calendar.DAY_OF_YEAR)
            && current.get(Calendar.YEAR) == this.get(Calendar.YEAR)
}

class ChatsItemsAdapter(
    private val listener: OnClickListener,
) : ItemsListAdapter() {

    /**
     * Reads English weekday and month names with a numeric zone offset; Locale.US keeps name
     * parsing independent of the device language.
     */
    private val inputFormat by lazy {
        SimpleDateFormat(
            "EEE, d MMM yyyy HH:mm:ss Z",
            Locale.US
        ).apply { timeZone = TimeZone.getTimeZone("UTC") }
    }
    /**
     * The output formats use the device's default time zone, so the shown time is local while
     * parsing honours the offset in the text.
     */
    private val timeFormat by lazy { SimpleDateFormat("HH:mm", Locale.US) }
    private val dayFormat by lazy { SimpleDateFormat("MMM d", Locale.US) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val view = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_chats_chat -> ChatViewHolder(view)
            R.layout.item_chats_allow_notifications -> AllowNotificationsViewHolder(view)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Returns null for null, empty or malformed text, because parse throws for these; the row then
     * shows no date.
     */
    private fun parseGMT(text: String?): Date? =
        try {
            inputFormat.parse(text)
        } catch (ex: Exception) {
            null
        }

    inner class ChatViewHolder(
        itemView: View,
    ) : ItemViewHolder<ChatsItem.Chat>(itemView) {
        val binding = ItemChatsChatBinding.bind(itemView)

        /**
         * Resolved once per holder and shared by all three highlight spans.
         */
        val highlightColor = getContext().getColorCompat(R.color.primary50)

        /**
         * A tap opens the chat by room id and does nothing before an item is bound. The long-press
         * listener set here is replaced or removed on every bind.
         */
        init {
            binding.cvBackground.setOnClickListener {
                item?.chat?.roomId?.let(listener::onChatClick)
            }
            binding.cvBackground.setOnLongClickListener {
                // Returning true consumes the long press only when an item is bound.
                item?.let { showPopup(it) } != null
            }
        }

        override fun onBind(item: ChatsItem.Chat) {
            // Rows without a sort value get no long-press menu; showPopup also returns early for
            // sort values it does not list.
            if (item.sort == null) {
                binding.cvBackground.setOnLongClickListener(null)
            } else {
                binding.cvBackground.setOnLongClickListener {
                    this@ChatViewHolder.item?.let { showPopup(it) } != null
                }
            }

            // The label shows for blocked chats or the spam sort; for a blocked chat the blocked
            // text wins even when the sort is spam.
            binding.tvUserStatus.isVisible = item.chat.blocked || item.sort == "spam"
            binding.tvUserStatus.text = res.getString(
                if (item.chat.blocked) R.string.blocked
                else R.string.chats_sort_spam
            )
            // The spans returned by this lambda are what setSpans applies for the highlight text.
            binding.tvUserName.text = item.chat.userName.setSpans(item.highlightText) {
                listOf(
                    ForegroundColorSpan(highlightColor),
                    StyleSpan(Typeface.BOLD),
                )
            }
            binding.tvUserName.setTextColorRes(
                if (item.chat.blocked) R.color.text_secondary
                else R.color.text_primary
            )
            // The flag is set on every bind, so a recycled row does not keep the strike-through of
            // a previously blocked user.
            binding.tvUserName.setPaintFlags(
                if (item.chat.blocked) Paint.STRIKE_THRU_TEXT_FLAG
                else 0
            )

            binding.ivSeen.isVisible = item.chat.new
            val parsedDate = parseGMT(item.chat.dateCreated)
            if (parsedDate != null) {
                val calendar = Calendar.getInstance().apply {
                    time = parsedDate
                }
                // A chat created today shows hours and minutes; an older one shows short month and
                // day.
                binding.tvDate.text = when {
                    calendar.isToday() -> timeFormat.format(parsedDate)
                    else -> dayFormat.format(parsedDate)
                }
            } else {
                // Cleared so a recycled row does not keep the previous chat's date.
                binding.tvDate.text = null
            }

            val advert = item.chat.advert
            advert?.imgUrl?.let { binding.ivAdvertImage.loadImage(it) }
            // Closed adverts are dimmed to half opacity.
            binding.ivAdvertImage.alpha = if (item.chat.isAdvertClosed) 0.5f else 1f
            binding.ivAvatar.loadImage(
                item.chat.avatarUrl,
                ImageLoadConfig.avatar().crossFade(false)
            )

            binding.tvAdvertStatus.isVisible = item.chat.isAdvertClosed
            binding.tvAdvertTitle.setTextColorRes(
                if (item.chat.isAdvertClosed) R.color.text_secondary
                else R.color.text_primary
            )
            binding.tvAdvertTitle.setPaintFlags(
                if (item.chat.isAdvertClosed) Paint.STRIKE_THRU_TEXT_FLAG
                else 0
            )
            binding.tvAdvertTitle.text = advert?.title?.setSpans(item.highlightText) {
                listOf(
                    ForegroundColorSpan(highlightColor),
                    StyleSpan(Typeface.BOLD),
                )
            }

            val lastMessage = item.chat.lastMessage
            // Order decides the label: a message with audio shows the voice text even if it also
            // has a sticker or image. Only plain text messages get word highlighting through
            // setWordsSpans.
            when {
                lastMessage == null -> binding.tvMessage.text = getString(R.string.chats_empty)
                !lastMessage.audio.isNullOrEmpty() -> binding.tvMessage.text =
                    getString(R.string.chats_voice_message)
                !lastMessage.stickerId.isNullOrEmpty() -> binding.tvMessage.text =
                    getString(R.string.chats_sticker)
                !lastMessage.imageUrl.isNullOrEmpty() -> binding.tvMessage.text =
                    getString(R.string.chats_picture)
                else -> binding.tvMessage.text = lastMessage.text?.setWordsSpans(item.highlightText) {
                    listOf(
                        ForegroundColorSpan(highlightColor),
                        StyleSpan(Typeface.BOLD),
                    )
                }
            }

            // The count is always written, but the badge shows only when it is positive, so zero
            // or a negative count hides it.
            binding.tvUnreadCount.text = item.chat.unreadCount.toString()
            binding.tvUnreadCount.isVisible = item.chat.unreadCount > 0
        }

        /**
         * Blocked chats can only be deleted. An empty sort offers delete and spam, "unread" offers
         * only spam, and "spam" offers delete and restore. Any other sort shows nothing.
         */
        private fun showPopup(item: ChatsItem.Chat) {
            val items = when {
                item.chat.blocked -> listOf(ChatsPopupItem.DeleteChat)
                item.sort == "" -> listOf(ChatsPopupItem.DeleteChat, ChatsPopupItem.MoveToSpam)
                item.sort == "unread" -> listOf(ChatsPopupItem.MoveToSpam)
                item.sort == "spam" -> listOf(ChatsPopupItem.DeleteChat, ChatsPopupItem.RestoreFromSpam)
                else -> return
            }

            // The row is tinted while the popup is open and reset to the content background when
            // it is dismissed.
            binding.root.setBackgroundColor(getCtx().getColorCompat(R.color.neutral5))

            // The popup is anchored to the card with 200 dp passed to show, and each choice
            // forwards this row's room id.
            PopupDialog(
                getContext(),
                items,
                { popupItem ->
                    when (popupItem) {
                        ChatsPopupItem.DeleteChat -> {
                            listener.onDeleteClick(item.chat.roomId)
                        }
                        ChatsPopupItem.MoveToSpam -> {
                            listener.onMoveToSpamClick(item.chat.roomId)
                        }
                        ChatsPopupItem.RestoreFromSpam -> {
                            listener.onRestoreFromSpamClick(item.chat.roomId)
                        }
                    }
                }
            ).show(binding.cvBackground, 200.dpToPx())
                .setOnDismissListener {
                    binding.root.setBackgroundColor(
                        getCtx().getColorCompat(R.color.background_content)
                    )
                }
        }
    }

    /**
     * The prompt holder binds no data; its two buttons only notify the listener.
     */
    inner class AllowNotificationsViewHolder(
        itemView: View,
    ) : ItemViewHolder<ChatsItem.AllowNotifications>(itemView) {
        val binding = ItemChatsAllowNotificationsBinding.bind(itemView)

        init {
            binding.ivClose.setOnClick {
                listener.onCloseAllowNotificationsClick()
            }
            binding.bAllow.setOnClick {
                listener.onAllowNotificationsClick()
            }
        }

        override fun onBind(item: ChatsItem.AllowNotifications) {}
    }

    /**
     * Only onChatClick must be implemented; the other callbacks default to doing nothing.
     */
    interface OnClickListener {
        fun onChatClick(roomId: Long)

        fun onCloseAllowNotificationsClick() {}
        fun onAllowNotificationsClick() {}

        fun onDeleteClick(roomId: Long) {}
        fun onMoveToSpamClick(roomId: Long) {}
        fun onRestoreFromSpamClick(roomId: Long) {}
    }

    /**
     * Each option carries title string, icon and tint colour resources that PopupDialog reads
     * through PopupItem.
     */
    sealed class ChatsPopupItem(
        override val title: Int,
        override val icon: Int,
        override val tint: Int?,
    ) : PopupItem {
        object DeleteChat :
            ChatsPopupItem(R.string.chat_delete_chat, R.drawable.ic_delete, R.color.error50)

        object MoveToSpam :
            ChatsPopupItem(R.string.chat_move_to_spam, R.drawable.ic_report, R.color.text_primary)

        object RestoreFromSpam :
            ChatsPopupItem(R.string.chat_move_to_inbox, R.drawable.ic_inbox, R.color.text_primary)
    }
}
