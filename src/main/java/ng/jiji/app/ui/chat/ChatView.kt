/*
 * Binds a chat screen's views to a ChatViewModel and forwards every user gesture as a ChatAction
 * through the onAction callback. State flows in through updateUiState and updateViewState, and
 * one-shot events through onEvent, which also runs voice-message playback. Playback uses one
 * lazily created MediaPlayer and one Timer; a single TimerTask at a time polls the position and
 * posts it to the adapter's current audio view holder on the UI thread. The init block wires all
 * listeners once, and onDeinitView must be the last call because it cancels the timer and releases
 * the player.
 */
package ng.jiji.app.ui.chat

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import java.io.File
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import ng.jiji.app.R
import ng.jiji.app.databinding.DialogBottomSoldSuggestionBinding
import ng.jiji.app.helper.AudioRecorder
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.LoadMoreScrollListener
import ng.jiji.app.pages.base.ScrolledToTopListener
import ng.jiji.app.pages.chat.model.StickerLoader
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.base.adapter.submitList
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.showKeyboard
import ng.jiji.app.ui.view.AudioChronometerView
import ng.jiji.app.ui.view.PopupDialog
import ng.jiji.app.ui.view.RecordingAnimationView
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.StateView
import ng.jiji.app.views.swipe_refresh.SwipeRefreshLayoutBottom
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.imageloader.ImageLoadConfig
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.ext.exactPosition
import ng.jiji.utils.ext.smoothPosition
import ng.jiji.utils.images.FileCache
import timber.log.Timber

@Suppress("LocalVariableName")
class ChatView(
    val view: View,
    val coroutineScope: CoroutineScope,
    val audioRecorder: AudioRecorder,
    val stickerLoader: StickerLoader,
    val onAction: (ChatAction) -> Unit
) {
    /**
     * Views typed as nullable may be absent from the inflated layout, so every use goes through a
     * safe call.
     */
    private val vStateView: StateView? = view.findViewById(R.id.state_view)
    private val vSwipe = view.findViewById<SwipeRefreshLayoutBottom>(R.id.vSwipe)
    private val vList = view.findViewById<RecyclerView>(R.id.vList)
    private val vScrollToNewest = view.findViewById<View>(R.id.vScrollToNewest)
    private val bScrollBottom = view.findViewById<View>(R.id.bScrollBottom)
    private val tvNewMessagesCount = view.findViewById<TextView>(R.id.tvNewMessagesCount)
    private val vNewMessagesCount = view.findViewById<View>(R.id.vNewMessagesCount)
    private val vHideKeyboardOnTouch: View? = view.findViewById(R.id.vHideKeyboardOnTouch)
    private val vStickers = view.findViewById<View>(R.id.vStickers)
    private val rvStickers = view.findViewById<RecyclerView>(R.id.rvStickers)
    /**
     * Internal rather than private so code elsewhere in the module, such as the
     * RecordingTouchListener built with this instance, can reach these views.
     */
    internal val rvSuggests = view.findViewById<RecyclerView>(R.id.rvSuggests)
    internal val rvAttachments = view.findViewById<RecyclerView>(R.id.rvAttachments)
    private val tvDeletedUser: TextView? = view.findViewById(R.id.tvDeletedUser)
    private val vChatBar: View? = view.findViewById(R.id.vChatBar)
    internal val etChat = view.findViewById<EditText>(R.id.etChat)
    internal val gChat = view.findViewById<Group>(R.id.gChat)
    internal val ivSend = view.findViewById<View>(R.id.ivSend)
    private val ivSticker = view.findViewById<AppCompatImageView>(R.id.ivSticker)
    private val ivAttach = view.findViewById<View>(R.id.ivAttach)
    internal val vRecord = view.findViewById<AppCompatImageView>(R.id.vRecord)
    private val ivAvatar = view.findViewById<AppCompatImageView>(R.id.ivAvatar)
    private val ivUserOnline = view.findViewById<AppCompatImageView>(R.id.ivUserOnline)
    private val vUserPanel = view.findViewById<View>(R.id.vUserPanel)
    private val tvUserName = view.findViewById<TextView>(R.id.tvUserName)
    private val tvUserStatus = view.findViewById<TextView>(R.id.tvUserStatus)
    private val ivMore: View? = view.findViewById(R.id.ivMore)
    private val ivCall: View? = view.findViewById(R.id.ivCall)
    private val ivUnreadNotification: View? = view.findViewById(R.id.ivUnreadNotification)
    private val vAdvert: View? = view.findViewById(R.id.vAdvert)
    private val ivAdvert: ImageView? = view.findViewById(R.id.ivAdvert)
    private val tvAdvertTitle: TextView? = view.findViewById(R.id.tvAdvertTitle)
    private val tvAdvertPrice: TextView? = view.findViewById(R.id.tvAdvertPrice)
    private val tvAdvertClosed: TextView? = view.findViewById(R.id.tvAdvertClosed)
    private val vSoldSuggest: View? = view.findViewById(R.id.vSoldSuggest)

    internal val ivDeleteRecording = view.findViewById<View>(R.id.ivDeleteRecording)
    internal val tvCancelRecording = view.findViewById<View>(R.id.tvCancelRecording)
    internal val ivRecording = view.findViewById<View>(R.id.ivRecording)
    internal val vRecordAnimation = view.findViewById<RecordingAnimationView>(R.id.vRecordAnimation)
    internal val gRecording = view.findViewById<Group>(R.id.gRecording)
    internal val vRecordingChronometer =
        view.findViewById<AudioChronometerView>(R.id.vRecordingChronometer)

    /**
     * Lazy, so the player is built on first access. onDeinitView also touches it, so a player is
     * created there if none existed yet.
     */
    private val mediaPlayer by lazy {
        MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            // Returning false reports the error as unhandled, which makes MediaPlayer call its
            // OnCompletionListener afterwards, if one is set.
            setOnErrorListener { _, what, extra ->
                audioPlayTimerTask?.cancel()
                Timber.e(String.format(Locale.US, "mediaPlayer: %d, %d", what, extra))
                false
            }
        }
    }
    /**
     * TimerTasks run on the Timer's own background thread, not the UI thread, which is why
     * updateAudioPlayTime posts its UI work to vList.
     */
    private val audioPlayTimer by lazy { Timer() }
    /**
     * At most one task is kept here. Every path cancels the old one before storing a new one,
     * because a TimerTask cannot be scheduled twice or after cancel().
     */
    private var audioPlayTimerTask: TimerTask? = null

    internal var audioFile: File? = null

    /**
     * updateUiState shows the suggestions and draft-image rows only while this is TouchState.Idle.
     */
    internal var recordButtonState: TouchState = TouchState.Idle

    init {
        bScrollBottom.setOnClick { onAction(ChatAction.ScrollToNewestClick) }
        vAdvert?.setOnClick { onAction(ChatAction.ToolbarAdvertClick) }
        // reverseLayout = true draws adapter position 0 at the bottom, so the list grows upward
        // from the input bar.
        vList.layoutManager = LinearLayoutManager(vList.context, RecyclerView.VERTICAL, true)
        vList.adapter = ChatItemsAdapter(stickerLoader = stickerLoader, onAction = onAction)
        vList.addOnScrollListener(object : LoadMoreScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The scroll-to-newest button is dimmer (0.5) while the list is dragging or
                // settling, and 0.8 once it is idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    vScrollToNewest.alpha = 0.8f
                } else {
                    vScrollToNewest.alpha = 0.5f
                }
            }

            override fun onLoadMore() {
                onAction(ChatAction.LoadMore)
            }
        })
        // Listener for dispatching ScrollPositionChanged events.
        vList.addOnScrollListener(ScrolledToTopListener(false) { onAction(ChatAction.ScrollPositionChanged(it)) })

        (vList.itemAnimator as? SimpleItemAnimator)?.apply { supportsChangeAnimations = false }

        vHideKeyboardOnTouch?.setOnClick { onAction(ChatAction.ChatBackgroundClick) }
        ivSticker.setOnClick { onAction(ChatAction.StickerMenuClick) }
        // The span count is the screen width divided by the sticker cell size, using integer
        // division. For example, 1080 px / 160 px gives 6 columns, and the leftover is dropped.
        rvStickers.layoutManager =
            GridLayoutManager(
                view.context,
                view.resources.displayMetrics.widthPixels /
                        view.resources.getDimensionPixelSize(R.dimen.sticker_cell_size),
                RecyclerView.VERTICAL,
                false
            )
        rvStickers.adapter =
            ChatStickerItemsAdapter(stickerLoader = stickerLoader) {
                onAction(ChatAction.StickerClick(it))
            }
        // The spinner is cleared at once, so it never stays up while the Refresh action is
        // handled.
        vSwipe.setOnRefreshListener {
            onAction(ChatAction.Refresh)
            vSwipe.isRefreshing = false
        }
        vSwipe.setColorSchemeColors(view.context.getColorCompat(R.color.primary50))
        vSoldSuggest?.setOnClick { showSoldSuggestionDialog() }
        rvSuggests.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        rvSuggests.adapter = ChatSuggestsItemsAdapter(onAction = onAction)
        rvAttachments.layoutManager =
            LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        rvAttachments.adapter = ChatDraftImagesAdapter(onAction)
        vUserPanel.setOnClick { onAction(ChatAction.ToolbarUserAdsClick) }
        ivAvatar.setOnClick { onAction(ChatAction.ToolbarUserAdsClick) }
        ivMore?.setOnClick { onAction(ChatAction.ToolbarMoreClick) }
        ivCall?.setOnClick { onAction(ChatAction.CallClick) }
        ivSend.setOnClick {
            onAction(ChatAction.SendMessageClick(etChat.text?.toString()))
            // Clearing the field fires the TextWatcher below, which hides ivSend (unless
            // attachments are shown) and brings back vRecord.
            etChat.setText("", TextView.BufferType.NORMAL)
        }
        ivAttach.setOnClick { onAction(ChatAction.AttachImageClick) }
        etChat.setOnEditorActionListener { _, actionId, _ ->
            if (actionId in EditorInfo.IME_ACTION_GO..EditorInfo.IME_ACTION_DONE) {
                onAction(ChatAction.SendMessageClick(etChat.text?.toString()))
                etChat.setText("", TextView.BufferType.NORMAL)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        etChat.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Send is shown when there is text or the attachments row is visible. Record is
                // shown whenever the text is blank, so with attachments and no text both buttons
                // appear.
                ivSend.visibility =
                    if (s.isNullOrBlank() && rvAttachments.visibility == View.GONE)
                        View.GONE else View.VISIBLE
                vRecord.visibility = if (s.isNullOrBlank()) View.VISIBLE else View.GONE
            }
        })

        initRecordingViews()
    }

    /**
     * Called for each new UiState and re-applies every field. Null fields like userName and the
     * avatar or advert image URL leave the previous value in place instead of clearing it.
     */
    fun updateUiState(state: ChatViewModel.UiState) {
        // The lambda is handed to submitList so the view model learns, through ItemListDisplayed,
        // when the submitted items have been displayed.
        vList.submitList(state.items) { onAction(ChatAction.ItemListDisplayed) }
        // Maps the response-time colour state to a tint on the online dot. Any other value,
        // including null, hides the dot.
        when (state.userResponseTime?.colorState) {
            "active" -> {
                ivUserOnline.imageTintList =
                    view.context.getColorStateListCompat(R.color.primary50)
                ivUserOnline.visibility = View.VISIBLE
            }
            "medium" -> {
                ivUserOnline.imageTintList =
                    view.context.getColorStateListCompat(R.color.neutral30)
                ivUserOnline.visibility = View.VISIBLE
            }
            "default" -> {
                ivUserOnline.imageTintList =
                    view.context.getColorStateListCompat(R.color.secondary50)
                ivUserOnline.visibility = View.VISIBLE
            }
            else -> ivUserOnline.visibility = View.GONE
        }
        state.userName?.let { tvUserName.text = it }
        state.userAvatarUrl?.let { url ->
            // The tag holds the url of the image already loaded into the view.
            if (ivAvatar.tag != url) {
                // Comparing against the tag skips reloading when the same URL is emitted again
                // with each state.
                ivAvatar.loadImage(url, ImageLoadConfig.avatar())
                ivAvatar.tag = url
            }
        }
        // Prefers the last-seen text, formatted with R.string.last_seen and lowercased as a whole.
        // Otherwise it uses the non-blank response-time message; if both are missing the status is
        // null and hidden on the next line.
        tvUserStatus.text =
            state.userLastSeen?.takeIf { it.isNotBlank() }
                ?.let { view.context.getString(R.string.last_seen, it).lowercase() }
                ?: state.userResponseTime?.message?.takeIf { it.isNotBlank() }
        tvUserStatus.isVisible = !tvUserStatus.text.isNullOrBlank()
        tvAdvertTitle?.text = state.advert?.title
        tvAdvertPrice?.text = state.advert?.priceFormatted
        // Shows the closed label only for an explicit true, so a null advert or null flag hides
        // it.
        tvAdvertClosed?.isVisible = state.advert?.closed == true
        state.advert?.imgUrl?.also { imgUrl ->
            if (ivAdvert != null && ivAdvert.tag != imgUrl) {
                ivAdvert.loadImage(imgUrl)
                ivAdvert.tag = imgUrl
            }
        }
        vSoldSuggest?.isVisible = state.showSoldSuggest
        ivCall?.isVisible = !state.userPhone.isNullOrEmpty()

        with(rvSuggests) {
            // While the record button is in any non-Idle state, both rows stay hidden even when
            // they have content.
            isVisible = recordButtonState is TouchState.Idle && state.suggests.isNotEmpty()
            submitList(state.suggests)
        }
        with(rvAttachments) {
            isVisible = recordButtonState is TouchState.Idle && state.draftImages.isNotEmpty()
            submitList(state.draftImages)
        }
        // Repeats the TextWatcher rule because the attachments row may have just changed
        // visibility without any text edit.
        ivSend.visibility =
            if (etChat.text.isNullOrBlank() && rvAttachments.visibility == View.GONE)
                View.GONE else View.VISIBLE
        ivUnreadNotification?.visibility =
            if (state.toolbarUnreadNotification) View.VISIBLE else View.GONE

        // Deleted users lose the input bar. No branch here shows it again, so the swap lasts for
        // this view's lifetime.
        if (state.userStatus == "deleted") {
            vChatBar?.visibility = View.GONE
            tvDeletedUser?.visibility = View.VISIBLE
        }
    }

    /**
     * Dispatches one-shot events from the view models. Event types not listed are ignored.
     */
    @Suppress("NestedBlockDepth")
    fun onEvent(event: BaseViewModel.Event) {
        @Suppress("SwallowedException")
        when (event) {
            is ChatViewModel.PlayPauseCurrentAudio -> {
                // Toggles playback. Resuming starts a new polling task at once and then every
                // AUDIO_TIMER_REFRESH_PERIOD ms.
                if (mediaPlayer.isPlaying) {
                    audioPlayTimerTask?.cancel()
                    mediaPlayer.pause()
                } else {
                    audioPlayTimerTask?.cancel()
                    mediaPlayer.start()
                    val audioDuration = event.duration?.toInt()
                    audioPlayTimerTask =
                        object : TimerTask() {
                            override fun run() = updateAudioPlayTime(mediaPlayer, audioDuration)
                        }
                    audioPlayTimer.schedule(
                        audioPlayTimerTask!!,
                        0L,
                        ChatView.AUDIO_TIMER_REFRESH_PERIOD
                    )
                }
                (vList.adapter as? ChatItemsAdapter)?.run {
                    // isPlaying is read after the toggle, so the holder's icon reflects the new
                    // state.
                    currentAudioViewHolder?.get()?.setAudioPlayingState(mediaPlayer.isPlaying)
                }
            }
            is ChatViewModel.PlayAudioAtPosition -> {
                // Seeks to a fraction of the audio. With a known duration of 10000 ms and progress
                // 0.25, it seeks to 2500 ms. Without a known duration it uses the player's own
                // duration.
                audioPlayTimerTask?.cancel()
                val audioDuration = event.duration?.toInt()
                mediaPlayer.seekTo(
                    (((audioDuration ?: mediaPlayer.duration) * event.progress).roundToInt())
                )
                if (!mediaPlayer.isPlaying) mediaPlayer.start()
                audioPlayTimerTask =
                    object : TimerTask() {
                        override fun run() = updateAudioPlayTime(mediaPlayer, audioDuration)
                    }
                audioPlayTimer.schedule(
                    audioPlayTimerTask!!,
                    0L,
                    ChatView.AUDIO_TIMER_REFRESH_PERIOD
                )
            }
            is ChatViewModel.PlayNewAudio -> {
                // reset() returns the player to its idle state, which is required before
                // setDataSource can be called again for a new clip.
                mediaPlayer.reset()
                audioPlayTimerTask?.cancel()
                val audioDuration = event.duration?.toInt()
                mediaPlayer.setAudioAttributes(
                    AudioAttributes.Builder()
                        .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build()
                )
                // Listeners are set again for each clip so the closures capture this event's
                // duration and seek progress.
                mediaPlayer.setOnErrorListener { _, what, extra ->
                    audioPlayTimerTask?.cancel()
                    Timber.e(String.format(Locale.US, "mediaPlayer: %d, %d", what, extra))
                    false
                }
                // Runs once prepareAsync finishes. It starts playback, applies any requested seek
                // fraction, starts polling, and marks the current holder as playing with its
                // position display cleared.
                mediaPlayer.setOnPreparedListener { player ->
                    audioPlayTimerTask?.cancel()
                    if (!player.isPlaying) player.start()
                    event.seekProgress?.also {
                        player.seekTo(
                            (((audioDuration ?: player.duration) * it).roundToInt())
                        )
                    }
                    audioPlayTimerTask =
                        object : TimerTask() {
                            override fun run() = updateAudioPlayTime(player, audioDuration)
                        }
                    audioPlayTimer.schedule(
                        audioPlayTimerTask!!,
                        0L,
                        ChatView.AUDIO_TIMER_REFRESH_PERIOD
                    )
                    (vList.adapter as? ChatItemsAdapter)?.currentAudioViewHolder?.get()?.apply {
                        setAudioPlayingState(true)
                        setAudioCurrentPosition(null, null)
                    }
                }
                // Also reached after an error, since the error listener returns false. It stops
                // polling, reports AudioFinishedPlaying, resets the holder and returns the player
                // to idle.
                mediaPlayer.setOnCompletionListener {
                    audioPlayTimerTask?.cancel()
                    onAction(ChatAction.AudioFinishedPlaying)
                    (vList.adapter as? ChatItemsAdapter)?.currentAudioViewHolder?.get()?.apply {
                        setAudioPlayingState(false)
                        setAudioCurrentPosition(null, null)
                    }
                    mediaPlayer.reset()
                }
                mediaPlayer.setDataSource(event.url)
                // Returns immediately; playback begins only in the prepared listener above.
                mediaPlayer.prepareAsync()
            }
            is ChatViewModel.PrefillChatMessage -> etChat.setText(event.message, TextView.BufferType.NORMAL)
            is ChatViewModel.ShowKeyboardMode -> {
                when (event.mode) {
                    ChatKeyboardMode.STICKER -> {
                        vHideKeyboardOnTouch?.visibility = View.VISIBLE
                        // Move the focus from etChat to its parent.
                        (etChat.parent as? View)?.apply {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                focusable = View.FOCUSABLE
                                isFocusableInTouchMode = true
                            }
                            // On API 26+ the parent is first made focusable. Below that,
                            // requestFocus relies on whatever focusability the parent already has.
                            requestFocus()
                        }
                        etChat.hideKeyboard()
                        // The panel takes the keyboard height from the event, or
                        // FALLBACK_KEYBOARD_HEIGHT when that height is null, zero or negative.
                        val height =
                            event.keyboardHeight?.takeIf { it > 0 } ?: FALLBACK_KEYBOARD_HEIGHT
                        vStickers.layoutParams = vStickers.layoutParams.apply { this.height = height }
                        vStickers.visibility = View.VISIBLE
                        // Sticker ids are loaded only while the grid is empty. A failed load
                        // submits nothing, so the next sticker opening tries again.
                        if (rvStickers.adapter?.itemCount == 0) {
                            stickerLoader.loadAllStickerIds { response ->
                                if (response.isSuccess) {
                                    rvStickers.submitList(response.result.map { ChatItem.StickerItem(it) })
                                }
                            }
                        }
                        // While stickers are open the button shows the keyboard icon; the other
                        // modes set it back to the sticker icon.
                        ivSticker.setImageResource(R.drawable.ic_chat_keyboard)
                    }
                    ChatKeyboardMode.KEYBOARD -> {
                        vHideKeyboardOnTouch?.visibility = View.VISIBLE
                        ivSticker.setImageResource(R.drawable.ic_chat_sticker)
                        val height =
                            event.keyboardHeight?.takeIf { it > 0 } ?: FALLBACK_KEYBOARD_HEIGHT
                        vStickers.layoutParams = vStickers.layoutParams.apply { this.height = height }
                        // On API 30+ the keyboard is requested 500 ms later when the panel was not
                        // already visible. Otherwise the request is posted to run after the
                        // current frame.
                        if (vStickers.visibility != View.VISIBLE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            etChat.postDelayed({ etChat.showKeyboard() }, 500L)
                        } else {
                            etChat.post { etChat.showKeyboard() }
                        }
                        // The panel stays visible at keyboard height in this mode as well; only
                        // NONE hides it.
                        vStickers.visibility = View.VISIBLE
                    }
                    ChatKeyboardMode.NONE -> {
                        vHideKeyboardOnTouch?.visibility = View.GONE
                        ivSticker.setImageResource(R.drawable.ic_chat_sticker)
                        vStickers.visibility = View.GONE
                        etChat.hideKeyboard()
                    }
                    else -> Unit
                }
            }
            is AdvertsViewModel.ScrollToPosition -> vList.post {
                if (event.smooth) {
                    vList.smoothPosition = (
                        event.position
                    )
                } else {
                    vList.exactPosition = (
                        Pair(
                            event.position,
                            event.offset
                        )
                    )
                }
            }
            is ChatViewModel.ShowScrollToNewestButton -> {
                vScrollToNewest.visibility = if (event.show) View.VISIBLE else View.GONE
                // A null or zero count leaves the text null, which hides the badge on the next
                // line.
                tvNewMessagesCount.text = event.countNew?.takeIf { it > 0 }?.toString()
                vNewMessagesCount.visibility =
                    if (tvNewMessagesCount.text.isNullOrBlank()) View.GONE else View.VISIBLE
            }
            is ChatViewModel.ShowMoreActionsPopup -> {
                showMoreActionsPopup(event.items, event.userName, event.userAvatarUrl)
            }
        }
    }

    /**
     * Runs on the Timer thread. If the player call throws, for example on a released player or in
     * a state it rejects, this tick is skipped.
     */
    internal fun updateAudioPlayTime(player: MediaPlayer, knownAudioDuration: Int?) {
        val (currentPosition, duration) = try {
            player.currentPosition to (knownAudioDuration ?: player.duration)
        } catch (ignored: Exception) {
            return
        }
        // The holder reference is read now but used later, on the UI thread, where it may have
        // been cleared.
        val currentAudioViewHolder =
            (vList.adapter as? ChatItemsAdapter)?.currentAudioViewHolder
        vList.post {
            currentAudioViewHolder?.get()?.setAudioCurrentPosition(
                currentPosition,
                duration
            )
        }
    }

    /**
     * Cancelling the whole Timer is skipped when no task ever ran, which avoids creating the lazy
     * Timer just to cancel it. After this call the Timer cannot schedule again and the player is
     * released, so no further play events may arrive.
     */
    fun onDeinitView() {
        audioPlayTimerTask?.let { audioPlayTimer.cancel() }
        mediaPlayer.release()
        stickerLoader.shutdown()
    }

    private fun showMoreActionsPopup(
        items: List<ChatToolbarItem>, userName: String?, userAvatarUrl: String?
    ) {
        // The popup is anchored to ivMore, so layouts without that button show nothing.
        if (ivMore == null) return
        PopupDialog(view.context, items) { item ->
            when (item) {
                ChatToolbarItem.ShowSellerAds -> {
                    onAction(ChatAction.ToolbarUserAdsClick)
                }
                ChatToolbarItem.RestoreFromSpam -> {
                    onAction(ChatAction.RestoreFromSpamClick)
                }
                ChatToolbarItem.HideSellerAds -> {
                    onAction(ChatAction.ReportAbuseHideSellerClick)
                }
                ChatToolbarItem.ReportAbuse -> {
                    onAction(ChatAction.ReportSellerClick)
                }
                // Deleting the chat and moving it to spam both go through a confirmation dialog.
                // The other items send their action directly.
                ChatToolbarItem.DeleteChat -> {
                    SmallDialogs.confirm(
                        view.context,
                        null,
                        view.context.getString(R.string.chat_delete_chat_message),
                        view.context.getString(R.string.ok_upper)
                    ) { _, _ ->
                        onAction(ChatAction.DeleteChatRoomConfirmClick)
                    }
                }
                ChatToolbarItem.MoveToSpam -> {
                    val dialogView = SmallDialogs.confirmUserDialog(
                        view.context,
                        view.context.getString(R.string.confirm_spam_tmpl, userName),
                        R.string.confirm_spam_ok
                    ) { onAction(ChatAction.ConfirmMarkAsSpamClick) }
                    // The avatar is loaded into the dialog's profile_photo view only when both the
                    // URL and that view exist.
                    userAvatarUrl?.also { avatarUrl ->
                        dialogView.findViewById<ImageView>(R.id.profile_photo)?.loadImage(
                            avatarUrl,
                            ImageLoadConfig.avatar()
                        )
                    }
                }
            }
        }.show(ivMore)
    }

    private fun showSoldSuggestionDialog() {
        // Every button in this bottom dialog only dismisses it; nothing is sent through onAction.
        SmallDialogs.Builder(view.context, R.layout.dialog_bottom_sold_suggestion, true)
            .withBinding(DialogBottomSoldSuggestionBinding::bind, { binding, dialog ->
                binding.ivClose.setOnClick { dialog.dismiss() }
                binding.bCancel.setOnClick { dialog.dismiss() }
                binding.bCloseAd.setOnClick { dialog.dismiss() }
            }).show()
    }

    fun initRecordingViews() {
        // Holding the record button records a voice message; RecordingTouchListener swaps the
        // chat bar for the recording bar and sends the message on release.
        vRecord.setOnTouchListener(RecordingTouchListener(this))
    }

    fun Context.provideAudioFile(
        name: String? = null
    ): File {
        // When no name is given the file is named from System.currentTimeMillis() with a .aac
        // suffix, so two calls in the same millisecond return the same file.
        return File(FileCache.imageDir(this), name ?: "${System.currentTimeMillis()}.aac")
    }

    companion object {
        const val VOICE_MESSAGE_MIN_DURATION = 2000L
        /**
         * A 200 ms period means about five position updates per second during playback.
         */
        const val AUDIO_TIMER_REFRESH_PERIOD = 200L
        val FALLBACK_KEYBOARD_HEIGHT = 280.dpToPx()
    }

    /**
     * Loading and error are applied one after the other, so an error screen replaces a loading
     * one. Values not listed leave the state view unchanged.
     */
    fun updateViewState(state: BaseViewModel.ViewState) {
        when (state.loading) {
            BaseViewModel.Loading.NON_BLOCKING -> vStateView?.showNonBlockingLoading()
            BaseViewModel.Loading.BLOCKING -> vStateView?.showLoading()
            BaseViewModel.Loading.NONE -> vStateView?.hide()
            else -> Unit
        }
        when(state.error) {
            BaseViewModel.Error.NO_CONNECTION -> vStateView?.showNoInternet()
            BaseViewModel.Error.BAD_REQUEST -> vStateView?.showBadRequest()
            else -> Unit
        }
    }
}
