/*
 * Turns chat items into RecyclerView rows by picking a view holder per layout resource and binding
 * text, image, sticker and audio messages, day separators, phone-view notices and alerts. The
 * message holders share private helpers for bubble corner rounding, the delivery-status icon, the
 * image grid and the long-press menu. Every click, link, seek and menu choice leaves through the
 * onAction callback; the adapter never changes the list itself. Audio rows coordinate through
 * currentAudioViewHolder, so tapping play on one row resets the controls of the row played before.
 * Times and dates are formatted with shared formatters kept in the companion object.
 */
package ng.jiji.app.ui.chat

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import com.masoudss.lib.SeekBarOnProgressChanged
import com.masoudss.lib.WaveformSeekBar
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import ng.jiji.app.R
import ng.jiji.app.api.model.response.ChatMessageResponse
import ng.jiji.app.databinding.BlockLayoutChat1ImagesBinding
import ng.jiji.app.databinding.BlockLayoutChat2ImagesBinding
import ng.jiji.app.databinding.BlockLayoutChat3ImagesBinding
import ng.jiji.app.databinding.BlockLayoutChat4ImagesBinding
import ng.jiji.app.databinding.BlockLayoutChat5ImagesBinding
import ng.jiji.app.databinding.ItemChatAlertBinding
import ng.jiji.app.databinding.ItemChatBuyerAlertBinding
import ng.jiji.app.databinding.ItemChatDateBinding
import ng.jiji.app.databinding.ItemChatPhoneViewBinding
import ng.jiji.app.databinding.ItemChatSlowSellerAlertBinding
import ng.jiji.app.pages.chat.model.StickerLoader
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.getColor
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.setHtmlWithLinks
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.view.PopupDialog
import ng.jiji.app.ui.view.PopupItem
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.ClipCornersLayout
import ng.jiji.app.views.extensions_view.setTextColorRes
import ng.jiji.app.views.loaders.LoadingTimeCircle
import ng.jiji.imageloader.ImageLoadConfig
import ng.jiji.utils.ext.dpToPx

/**
 * stickerLoader is used only by sticker rows to fetch sticker drawables asynchronously. onAction
 * receives every user interaction as a ChatAction, so the screen that owns the adapter decides
 * what each one does.
 */
class ChatItemsAdapter(
    val stickerLoader: StickerLoader,
    val onAction: (ChatAction) -> Unit,
) : ItemsListAdapter() {

    /**
     * Holds the audio row whose play button was tapped last. It is a WeakReference, so the adapter
     * does not keep a holder alive after it is dropped. The play click handler sets it and reads
     * it to stop the previous row.
     */
    var currentAudioViewHolder: WeakReference<AudioMessageViewHolder>? = null

    /**
     * The layout resource id is the view type, so the view is inflated before the holder is
     * chosen. The "my" and "his" layouts of each message kind share one holder class. Views that
     * only some layouts contain are looked up into nullable fields. Unknown types fall back to the
     * base adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val view = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_chat_my_message,
            R.layout.item_chat_his_message -> TextMessageViewHolder(view)
            R.layout.item_chat_my_sticker,
            R.layout.item_chat_his_sticker -> StickerMessageViewHolder(view)
            R.layout.item_chat_my_audio,
            R.layout.item_chat_his_audio -> AudioMessageViewHolder(view)
            R.layout.item_chat_my_images,
            R.layout.item_chat_his_images -> ImagesMessageViewHolder(view)
            R.layout.item_chat_date -> DateViewHolder(view)
            R.layout.item_chat_phone_view -> ViewedPhoneViewHolder(view)
            R.layout.item_chat_alert -> AlertViewHolder(view)
            R.layout.item_chat_slow_seller_alert -> SlowSellerAlertViewHolder(view)
            R.layout.item_chat_buyer_alert -> BuyerAlertViewHolder(view)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Builds the menu from the message and its status. Copy is added when the text is not blank,
     * Retry when it is our message and failed, and Delete when it is ours and not yet seen. For
     * example, an incoming text gets only Copy, and our own empty message while Sending gets only
     * Delete. The Boolean result is returned straight from long-click listeners.
     */
    fun showPopupMenu(
        anchorView: View,
        message: ChatMessageResponse,
        my: Boolean,
        status: MessageStatus
    ): Boolean {
        var items = mutableListOf<PopupItem>()
        if (!message.text.isNullOrBlank())
            items.add(ChatPopupItem.Copy)
        if (my && status == MessageStatus.Failure)
            items.add(ChatPopupItem.Retry)
        if (my && status != MessageStatus.Seen)
            items.add(ChatPopupItem.Delete)
        // Returning false leaves the long press unconsumed when no item applies, and no empty
        // popup is shown.
        if (items.isEmpty())
            return false
        PopupDialog(anchorView.context, items) { item ->
            when (item) {
                ChatPopupItem.Copy ->
                    onAction(ChatAction.CopyTextClick(message))
                ChatPopupItem.Retry ->
                    onAction(ChatAction.RetrySendMessageClick(message))
                // A Delete on a message that is Sending or has failed is reported as a draft
                // deletion. Sent messages use the normal delete action. Seen messages never get
                // here, because Delete is not offered for them.
                ChatPopupItem.Delete ->
                    when (status) {
                        MessageStatus.Sending,
                        MessageStatus.Failure -> onAction(ChatAction.DeleteDraftMessageClick(message, status))
                        else -> onAction(ChatAction.DeleteMessageClick(message, status))
                    }
            }
        }.show(anchorView)
        return true
    }

    // milliseconds to "m:ss" or "h:mm:ss"
    fun Int.formatDuration(): String {
        val seconds = this / 1000L
        val s = seconds % 60
        val m = seconds / 60 % 60
        val h = seconds / 3600
        return if (h > 0) String.format(durationFullFormat, h, m, s)
        else String.format(durationCompactFormat, m, s)
    }

    /**
     * Rounds only the corners on the sender's side, the right for our messages and the left for
     * others. The first or only bubble of a group gets 16dp on top and 2dp at the bottom, the last
     * gets the reverse, and middle bubbles get 2dp on both. This makes a run of bubbles read as
     * one block. Whatever dpToPx returns is converted to Float before it is applied.
     */
    private fun setGroupPosition(view: ClipCornersLayout, position: GroupPosition, my: Boolean) {
        val (topRadius, bottomRadius) = when (position) {
            GroupPosition.First,
            GroupPosition.Single -> 16f.dpToPx() to 2f.dpToPx()
            GroupPosition.Last -> 2f.dpToPx() to 16f.dpToPx()
            GroupPosition.Middle -> 2f.dpToPx() to 2f.dpToPx()
        }.let { it.first.toFloat() to it.second.toFloat() }
        if (my)
            view.setCornerRadius(tr = topRadius, br = bottomRadius)
        else
            view.setCornerRadius(tl = topRadius, bl = bottomRadius)
    }

    /**
     * While a message is Sending the icon is hidden; the callers show the loading circle instead.
     * Failure always uses the error tint and ignores defaultColor. Sent and Seen use defaultColor,
     * which lets image bubbles ask for white.
     */
    private fun setMessageStatus(
        view: AppCompatImageView,
        status: MessageStatus,
        @ColorRes defaultColor: Int = R.color.text_secondary,
    ) {
        when (status) {
            MessageStatus.Sending -> view.visibility = View.GONE
            MessageStatus.Sent -> {
                view.visibility = View.VISIBLE
                view.imageTintList = view.context.getColorStateListCompat(defaultColor)
                view.setImageResource(R.drawable.ic_done)
            }
            MessageStatus.Failure -> {
                view.visibility = View.VISIBLE
                view.imageTintList = view.context.getColorStateListCompat(R.color.error50)
                view.setImageResource(R.drawable.ic_warning)
            }
            MessageStatus.Seen -> {
                view.visibility = View.VISIBLE
                view.imageTintList = view.context.getColorStateListCompat(defaultColor)
                view.setImageResource(R.drawable.ic_seen)
            }
        }
    }

    /**
     * Holders are reused, so the previous grid is removed first; without that, tiles from earlier
     * bindings would pile up. A null or empty list hides the container. One to four images use the
     * block made for that count. Five or more use the five-image block, which shows four tiles and
     * a "+N" label with N = size - 3, so seven images show "+4". Each tile loads images[index].
     */
    private fun fillImages(
        container: ViewGroup,
        message: ChatMessageResponse,
        my: Boolean,
        status: MessageStatus,
    ) {
        container.removeAllViews()
        val images = message.images
        val inflater = LayoutInflater.from(container.context)
        if (images.isNullOrEmpty()) {
            container.visibility = View.GONE
        } else {
            container.visibility = View.VISIBLE
            val views = when (images.size) {
                1 -> {
                    val binding = BlockLayoutChat1ImagesBinding.inflate(inflater, container, false)
                    container.addView(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    listOf(binding.image0)
                }
                2 -> {
                    val binding = BlockLayoutChat2ImagesBinding.inflate(inflater, container, false)
                    container.addView(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    listOf(binding.image0, binding.image1)
                }
                3 -> {
                    val binding = BlockLayoutChat3ImagesBinding.inflate(inflater, container, false)
                    container.addView(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    listOf(binding.image0, binding.image1, binding.image2)
                }
                4 -> {
                    val binding = BlockLayoutChat4ImagesBinding.inflate(inflater, container, false)
                    container.addView(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    listOf(binding.image0, binding.image1, binding.image2, binding.image3)
                }
                else -> {
                    val binding = BlockLayoutChat5ImagesBinding.inflate(inflater, container, false)
                    container.addView(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    binding.tvMoreImages.text = "+${images.size - 3}"
                    listOf(binding.image0, binding.image1, binding.image2, binding.image3)
                }
            }
            // A tap on any tile sends the whole image list. A long press opens the same menu as
            // the bubble, so the menu still works when the tiles cover the bubble.
            views.forEachIndexed { index, view ->
                val url = images[index]
                view.setOnClick { onAction(ChatAction.MessageImageClick(images)) }
                view.setOnLongClickListener { anchor ->
                    showPopupMenu(anchor, message, my, status)
                }
                view.loadImage(url, ImageLoadConfig.noPlaceholder())
            }
        }
    }

    /**
     * Binds a text bubble that may also carry images. ivStatus, vLoading and vBackground are
     * nullable because findViewById returns null in layouts that lack them, and they are only
     * touched when present.
     */
    inner class TextMessageViewHolder(view: View): ItemViewHolder<ChatItem.TextMessage>(view) {
        private val vCorners: ClipCornersLayout = view.findViewById(R.id.vCorners)
        private val tvMessage: TextView = view.findViewById(R.id.tvMessage)
        private val tvTime: TextView = view.findViewById(R.id.tvTime)
        private val vImages: ViewGroup = view.findViewById(R.id.vImages)

        private val ivStatus: AppCompatImageView? = view.findViewById(R.id.ivStatus)
        private val vLoading: LoadingTimeCircle? = view.findViewById(R.id.vLoading)
        private val vBackground: View? = view.findViewById(R.id.vBackground)

        override fun onBind(item: ChatItem.TextMessage) {
            // The first or only bubble of a group gets 8dp above it and later bubbles get 4dp, so
            // bubbles in a group sit closer together. The padding is set on every bind because a
            // recycled row may have had the other position.
            val top = if (
                item.position == GroupPosition.First ||
                item.position == GroupPosition.Single
            ) 8.dpToPx() else 4.dpToPx()
            itemView.setPadding(itemView.paddingLeft, top, itemView.paddingRight, itemView.paddingBottom)

            setGroupPosition(vCorners, item.position, item.my)

            // The listener is set again on every bind so the menu uses this item's message and
            // status, not those of an item the holder showed earlier.
            vCorners.setOnLongClickListener { anchor ->
                showPopupMenu(anchor, item.message, item.my, item.status)
            }

            // The text is HTML-escaped first, so markup a user typed appears as plain characters.
            // Newlines then become <br> because HTML rendering would collapse them. Link taps are
            // passed out as MessageLinkClick.
            val messageHtml = TextUtils.htmlEncode(item.message.text ?: "").replace("\n", "<br>")
            tvMessage.setHtmlWithLinks(messageHtml, true) { url ->
                onAction(ChatAction.MessageLinkClick(url))
            }
            // dateRaw, when present, is read as epoch milliseconds and formatted as HH:mm by the
            // shared timeFormat. Otherwise the dateCreated text is shown as it is.
            tvTime.text = item.message.dateRaw?.toLong()?.let {
                GregorianCalendar.getInstance().apply {
                    timeZone = item.timeZone
                    timeInMillis = it
                }.let { timeFormat.format(it.time) }
            } ?: item.message.dateCreated

            fillImages(vImages, item.message, item.my, item.status)

            // A failed message shows the network error text in the error color and gets an error
            // background. The else branch restores the normal time, color and background, because
            // a recycled holder may still carry the failure styling.
            if (item.status == MessageStatus.Failure) {
                tvTime.text = getString(R.string.network_error)
                tvTime.setTextColorRes(R.color.error50)
                vBackground?.setBackgroundColor(getColor(R.color.error5))
            } else {
                tvTime.text = item.message.dateRaw?.toLong()?.let {
                    GregorianCalendar.getInstance().apply {
                        timeZone = item.timeZone
                        timeInMillis = it
                    }.let { c -> timeFormat.format(c.time) }
                } ?: item.message.dateCreated
                tvTime.setTextColorRes(R.color.text_secondary)
                vBackground?.setBackgroundColor(getColor(if (item.my) R.color.primary10 else R.color.white))
            }

            // opt status
            ivStatus?.let { setMessageStatus(it, item.status) }
            vLoading?.let { it.visibility = if (item.status == MessageStatus.Sending) View.VISIBLE else View.GONE }
        }
    }

    /**
     * Binds a bubble made only of images. Its time text and status ticks use white instead of the
     * secondary text color used by the other bubbles. It has no background view, so failure
     * changes only the time text.
     */
    inner class ImagesMessageViewHolder(view: View): ItemViewHolder<ChatItem.ImagesOnlyMessage>(view) {
        private val vCorners: ClipCornersLayout = view.findViewById(R.id.vCorners)
        private val tvTime: TextView = view.findViewById(R.id.tvTime)
        private val vImages: ViewGroup = view.findViewById(R.id.vImages)

        private val ivStatus: AppCompatImageView? = view.findViewById(R.id.ivStatus)
        private val vLoading: LoadingTimeCircle? = view.findViewById(R.id.vLoading)

        override fun onBind(item: ChatItem.ImagesOnlyMessage) {
            val top = if (
                item.position == GroupPosition.First ||
                item.position == GroupPosition.Single
            ) 8.dpToPx() else 4.dpToPx()
            itemView.setPadding(itemView.paddingLeft, top, itemView.paddingRight, itemView.paddingBottom)

            setGroupPosition(vCorners, item.position, item.my)

            vCorners.setOnLongClickListener { anchor ->
                showPopupMenu(anchor, item.message, item.my, item.status)
            }

            tvTime.text = item.message.dateRaw?.toLong()?.let {
                GregorianCalendar.getInstance().apply {
                    timeZone = item.timeZone
                    timeInMillis = it
                }.let { timeFormat.format(it.time) }
            } ?: item.message.dateCreated

            fillImages(vImages, item.message, item.my, item.status)

            if (item.status == MessageStatus.Failure) {
                tvTime.text = getString(R.string.network_error)
                tvTime.setTextColorRes(R.color.error50)
            } else {
                tvTime.text = item.message.dateRaw?.toLong()?.let {
                    GregorianCalendar.getInstance().apply {
                        timeZone = item.timeZone
                        timeInMillis = it
                    }.let { c -> timeFormat.format(c.time) }
                } ?: item.message.dateCreated
                tvTime.setTextColorRes(R.color.white)
            }

            // opt status
            ivStatus?.let { setMessageStatus(it, item.status, R.color.white) }
            vLoading?.let { it.visibility = if (item.status == MessageStatus.Sending) View.VISIBLE else View.GONE }
        }
    }

    /**
     * Shows a sticker loaded through stickerLoader. It uses the same time, long-press and status
     * handling as the other messages, but has no grouping padding or corner rounding.
     */
    inner class StickerMessageViewHolder(view: View): ItemViewHolder<ChatItem.StickerMessage>(view) {
        private val ivSticker: ImageView = view.findViewById(R.id.ivSticker)
        private val tvTime: TextView = view.findViewById(R.id.tvTime)

        private val ivStatus: AppCompatImageView? = view.findViewById(R.id.ivStatus)
        private val vLoading: LoadingTimeCircle? = view.findViewById(R.id.vLoading)

        /**
         * Read once per holder and passed as both the width and the height of the requested
         * sticker.
         */
        private val stickerSize: Int = view.resources.getDimensionPixelSize(R.dimen.sticker_message_size)

        /**
         * The sticker id this holder last started loading. A rebind with the same id skips the
         * reload.
         */
        var stickerId: String? = null

        override fun onBind(item: ChatItem.StickerMessage) {

            tvTime.text = item.message.dateRaw?.toLong()?.let {
                GregorianCalendar.getInstance().apply {
                    timeZone = item.timeZone
                    timeInMillis = it
                }.let { timeFormat.format(it.time) }
            } ?: item.message.dateCreated

            ivSticker.setOnLongClickListener { anchor ->
                showPopupMenu(anchor, item.message, item.my, item.status)
            }

            ivStatus?.let { setMessageStatus(it, item.status) }
            vLoading?.let { it.visibility = if (item.status == MessageStatus.Sending) View.VISIBLE else View.GONE }

            // The drawable is cleared before loading so the old sticker does not stay visible
            // while the new one loads. The callback first checks that stickerId still matches the
            // id it was started for, so a late response does not overwrite a sticker bound since.
            // A null result resets stickerId, so the next bind retries the load.
            if (stickerId != item.message.stickerId) {
                stickerId = item.message.stickerId
                ivSticker.setImageDrawable(null)
                stickerLoader.getStickerPicture(
                    item.message.stickerId!!,
                    stickerSize,
                    stickerSize,
                ) { response ->
                    if (stickerId == item.message.stickerId) {
                        if (response.result == null)
                            stickerId = null
                        else
                            ivSticker.setImageDrawable(response.result)
                    }
                }
            }
        }
    }

    /**
     * Audio bubble with a play button, a waveform seek bar and a playback-time label.
     * setAudioPlayingState and setAudioCurrentPosition let playback state be pushed into the row
     * from outside a bind.
     */
    inner class AudioMessageViewHolder(view: View): ItemViewHolder<ChatItem.AudioMessage>(view) {
        private val tvPlayTime: TextView = view.findViewById(R.id.tvPlayTime)
        private val ivPlay: AppCompatImageView = view.findViewById(R.id.ivPlay)
        private val vWaveForm: WaveformSeekBar = view.findViewById(R.id.vWaveForm)
        private val vCorners: ClipCornersLayout = view.findViewById(R.id.vCorners)
        private val tvTime: TextView = view.findViewById(R.id.tvTime)

        private val ivStatus: AppCompatImageView? = view.findViewById(R.id.ivStatus)
        private val vLoading: LoadingTimeCircle? = view.findViewById(R.id.vLoading)
        private val vBackground: View? = view.findViewById(R.id.vBackground)

        init {
            // Does nothing while no item is bound. If another row was the active one, its icon and
            // progress are reset before this row takes over. A second tap on the same row leaves
            // the reset out, so the receiver of PlayAudioClick can treat it as a toggle.
            ivPlay.setOnClick {
                // stop previous audio
                item?.let { item ->
                    val holder: AudioMessageViewHolder = this
                    currentAudioViewHolder?.get()?.let { prev ->
                        if (holder != prev) {
                            // stop prev
                            prev.setAudioPlayingState(false)
                            prev.setAudioCurrentPosition(null, null)
                        }
                        // else - it's same - toggling
                    }
                    currentAudioViewHolder = WeakReference(holder)
                    onAction(ChatAction.PlayAudioClick(item))
                }
            }
            // A maximum of 100 makes progress a percentage, which setAudioCurrentPosition relies
            // on. Only drags made by the user are reported as seeks, so the programmatic
            // setProgress calls do not echo back as actions.
            vWaveForm.setMaxProgress(100f)
            vWaveForm.onProgressChanged = object : SeekBarOnProgressChanged {
                override fun onProgressChanged(waveformSeekBar: WaveformSeekBar, progress: Float, fromUser: Boolean) {
                    if (fromUser) {
                        item?.let { item ->
                            onAction(ChatAction.AudioWaveformSeekProgress(item, progress))
                        }
                    }
                }
            }
        }

        /**
         * Swaps the play and pause icon and the label color. The wave background changes only for
         * incoming messages; our own messages stay primary30 in both states.
         */
        fun setAudioPlayingState(isPlaying: Boolean) {
            if (isPlaying) {
                ivPlay.setImageResource(R.drawable.ic_pause)
                tvPlayTime.setTextColorRes(R.color.primary50)
                vWaveForm.setWaveBackgroundColor(
                    getColor(if (item?.my == true) R.color.primary30 else R.color.neutral10)
                )
            } else {
                ivPlay.setImageResource(R.drawable.ic_play)
                tvPlayTime.setTextColorRes(R.color.text_secondary)
                vWaveForm.setWaveBackgroundColor(
                    getColor(if (item?.my == true) R.color.primary30 else R.color.neutral30)
                )
            }
        }

        /**
         * With no usable times, or a total of zero or less, the row goes back to idle: progress 0
         * and the label showing the item's duration. tvPlayTime.tag keeps the value last shown so
         * the text is not rewritten needlessly. For example, current 30000 with total 120000 gives
         * progress 25 and the label "0:30".
         */
        fun setAudioCurrentPosition(currentTime: Int?, totalTime: Int?) {
            if (currentTime == null || totalTime == null || totalTime <= 0) {
                vWaveForm.setProgress(0f)
                val duration = item?.duration
                if (tvPlayTime.tag != duration) {
                    tvPlayTime.tag = duration
                    if (duration == null)
                        tvPlayTime.visibility = View.GONE
                    else {
                        tvPlayTime.visibility = View.VISIBLE
                        tvPlayTime.text = duration.toInt().formatDuration()
                    }
                }
            } else {
                vWaveForm.setProgress(currentTime * 100f / totalTime)
                tvPlayTime.visibility = View.VISIBLE
                // At the start or end of a clip the label shows the total length, for example
                // "2:00". The tag is cleared so that the next mid-play value is written again.
                if (currentTime == 0 || currentTime == totalTime) {
                    // initial state - fill played time with audio length
                    tvPlayTime.tag = null
                    tvPlayTime.text = totalTime.formatDuration()
                } else {
                    if (tvPlayTime.tag != currentTime) {
                        tvPlayTime.tag = currentTime
                        tvPlayTime.text = currentTime.formatDuration()
                    }
                }
            }
        }

        override fun onBind(item: ChatItem.AudioMessage) {

            // The wave color is reset on every bind because setAudioPlayingState may have changed
            // it on this recycled holder.
            this.vWaveForm.setWaveBackgroundColor(
                getColor(if (item.my) R.color.primary30 else R.color.neutral30)
            )

            // Without waveform data, the placeholder samples are drawn at 30% alpha so the bar is
            // not blank.
            val waveForm = item.waveForm
            if (waveForm == null) {
                vWaveForm.alpha = 0.3f
                vWaveForm.setSampleFrom(dummyWaveForm)
            } else {
                vWaveForm.alpha = 1f
                vWaveForm.setSampleFrom(waveForm)
            }

            // The duration is in milliseconds and uses the same split as formatDuration, so 65000
            // shows as "1:05". A duration of zero or less hides the label.
            if (item.duration > 0) {
                tvPlayTime.visibility = View.VISIBLE
                tvPlayTime.setTextColorRes(R.color.text_secondary)
                tvPlayTime.text =
                    (item.duration / 1000)
                        .let {
                            val s = it % 60
                            val m = it / 60 % 60
                            val h = it / 3600
                            if (h > 0) String.format(durationFullFormat, h, m, s)
                            else String.format(durationCompactFormat, m, s)
                        }
            } else {
                tvPlayTime.visibility = View.GONE
            }

            val top = if (
                item.position == GroupPosition.First ||
                item.position == GroupPosition.Single
            ) 8.dpToPx() else 4.dpToPx()
            itemView.setPadding(itemView.paddingLeft, top, itemView.paddingRight, itemView.paddingBottom)

            setGroupPosition(vCorners, item.position, item.my)

            vCorners.setOnLongClickListener { anchor ->
                showPopupMenu(anchor, item.message, item.my, item.status)
            }

            if (item.status == MessageStatus.Failure) {
                tvTime.text = getString(R.string.network_error)
                tvTime.setTextColorRes(R.color.error50)
                vBackground?.setBackgroundColor(getColor(R.color.error5))
            } else {
                tvTime.text = item.message.dateRaw?.toLong()?.let {
                    GregorianCalendar.getInstance().apply {
                        timeZone = item.timeZone
                        timeInMillis = it
                    }.let { c -> timeFormat.format(c.time) }
                } ?: item.message.dateCreated
                tvTime.setTextColorRes(R.color.text_secondary)
                vBackground?.setBackgroundColor(getColor(if (item.my) R.color.primary10 else R.color.white))
            }

            // opt status
            ivStatus?.let { setMessageStatus(it, item.status) }
            vLoading?.let { it.visibility = if (item.status == MessageStatus.Sending) View.VISIBLE else View.GONE }

        }
    }

    /**
     * Shows the day separator, comparing the year and day of year in the item's time zone. The
     * current day shows Today, the day before shows Yesterday, other days this year use "MMM d",
     * and other years use "MMM d yyyy". A message from the last day of the previous year, viewed
     * on the first day of a new year, falls into the year branch and gets a full date. The shared
     * formatters get their time zone set before each use.
     */
    inner class DateViewHolder(view: View): ItemViewHolder<ChatItem.Date>(view) {
        val binding = ItemChatDateBinding.bind(view)
        override fun onBind(item: ChatItem.Date) {
            val today = GregorianCalendar.getInstance().apply { timeZone = item.timeZone }
            val cal = GregorianCalendar.getInstance().apply {
                timeZone = item.timeZone
                timeInMillis = item.time
            }
            binding.tvDate.text = if (cal[Calendar.YEAR] == today[Calendar.YEAR]) {
                val todayDay = today[Calendar.DAY_OF_YEAR]
                when (cal[Calendar.DAY_OF_YEAR]) {
                    todayDay -> getString(R.string.common_today)
                    todayDay - 1 -> getString(R.string.common_yesterday)
                    else -> dateFormat
                        .apply { timeZone = item.timeZone }
                        .format(cal.time)
                }
            } else {
                yearDateFormat
                    .apply { timeZone = item.timeZone }
                    .format(cal.time)
            }
        }
    }

    /**
     * A phone emoji is added only when the text starts with a letter. Empty text stays unchanged,
     * and null text leaves the view empty.
     */
    inner class ViewedPhoneViewHolder(view: View): ItemViewHolder<ChatItem.ViewedPhone>(view) {
        val binding = ItemChatPhoneViewBinding.bind(view)
        override fun onBind(item: ChatItem.ViewedPhone) {
            binding.tvText.text = item.phoneView.text?.let {
                if (it.isNotEmpty() && it.first().isLetter()) "📞 $it" else it
            }
        }
    }

    /**
     * The "alert" type and unknown types share the secondary colors, while "auto" uses the
     * tertiary colors. Only "alert" and "auto" add an emoji, and only before text that starts with
     * a letter; firstOrNull keeps empty text from failing.
     */
    inner class AlertViewHolder(view: View): ItemViewHolder<ChatItem.Alert>(view) {
        val binding = ItemChatAlertBinding.bind(view)
        override fun onBind(item: ChatItem.Alert) {
            when (item.alert.type) {
                "alert" -> {
                    binding.vCardView.setCardBackgroundColor(getColor(R.color.secondary5))
                    binding.vCardView.setStrokeColor(getColor(R.color.secondary50))
                    binding.tvText.text = item.alert.text?.let {
                        if (it.firstOrNull()?.isLetter() == true) "📣 $it" else it
                    }
                }
                "auto" -> {
                    binding.vCardView.setCardBackgroundColor(getColor(R.color.tertiary5))
                    binding.vCardView.setStrokeColor(getColor(R.color.tertiary50))
                    binding.tvText.text = item.alert.text?.let {
                        if (it.firstOrNull()?.isLetter() == true) "💼 $it" else it
                    }
                }
                else -> {
                    binding.vCardView.setCardBackgroundColor(getColor(R.color.secondary5))
                    binding.vCardView.setStrokeColor(getColor(R.color.secondary50))
                    binding.tvText.text = item.alert.text
                }
            }
        }
    }

    inner class BuyerAlertViewHolder(view: View): ItemViewHolder<ChatItem.BuyerAlert>(view) {
        val binding = ItemChatBuyerAlertBinding.bind(view)
        override fun onBind(item: ChatItem.BuyerAlert) {
        }
    }

    /**
     * The call button only emits CallClick. The listener is set again on each bind.
     */
    inner class SlowSellerAlertViewHolder(view: View): ItemViewHolder<ChatItem.SellerSlowInReplyAlert>(view) {
        val binding = ItemChatSlowSellerAlertBinding.bind(view)
        override fun onBind(item: ChatItem.SellerSlowInReplyAlert) {
            binding.bCall.setOnClick { onAction(ChatAction.CallClick) }
        }
    }

    /**
     * All holders share these constants. The US locale keeps month abbreviations and digits the
     * same on every device.
     */
    companion object {
        const val durationCompactFormat = "%d:%02d"
        const val durationFullFormat = "%d:%02d:%02d"
        /**
         * Placeholder samples drawn for audio messages that have no waveform data.
         */
        val dummyWaveForm = intArrayOf(0, 0, 4, 22, 45, 156, 0, 0, 5, 40, 234, 20, 3, 55, 10, 21, 34, 138, 10, 0)

        val yearDateFormat = SimpleDateFormat("MMM d yyyy", Locale.US)
        val dateFormat = SimpleDateFormat("MMM d", Locale.US)
        val timeFormat = SimpleDateFormat("HH:mm", Locale.US)
    }

}
