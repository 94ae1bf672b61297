/*
 * Holds the state of one chat room and turns it into UiState for the screen. onCreateViewModel
 * resets the room from string arguments and starts paging through LoadNextCoroutine.
 * loadNewMessages merges the first page back in when the chat is shown again or the socket reports
 * the room. Sending is optimistic: send puts a local message with a negative id into
 * pendingMessages, and deliver moves it into messages once the server accepts it. Every change
 * ends in showItems, which rebuilds all rows from the messages, pending messages, alerts and
 * drafts; one-off screen commands go out as events.
 */
package ng.jiji.app.ui.chat

import android.net.Uri
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import java.io.File
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.events.Event.SendMessage
import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.app.R
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.ChangeRoomsStatusRequest
import ng.jiji.app.api.model.request.ChatSendMessageRequest
import ng.jiji.app.api.model.request.HideUserContentRequest
import ng.jiji.app.api.model.request.ReportAdvertRequest
import ng.jiji.app.api.model.request.ReportSellerRequest
import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.api.model.response.ChatAlertMessage
import ng.jiji.app.api.model.response.ChatContactViewedNotification
import ng.jiji.app.api.model.response.ChatFeedResponse
import ng.jiji.app.api.model.response.ChatMessageResponse
import ng.jiji.app.api.model.response.ChatSuggest
import ng.jiji.app.client.AudioWaveFormsClient
import ng.jiji.app.client.ChatWebSocketClient
import ng.jiji.app.client.ChatWebSocketMessage
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.Flags
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.managers.RateAppManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.pages.base.launch
import ng.jiji.app.provider.ContextUtilsProvider
import ng.jiji.app.ui.advert.AdvertViewModel
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.seller.SellerViewModel
import ng.jiji.utils.texts.TemplateString
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * One chat room: the messages with the other user about an advert, paged from the newest back,
 * the messages being sent (kept locally until the server answers), the drafts of attached images,
 * stickers and voice messages, and the room's actions (spam, delete, report, hide the seller).
 * New messages of the room arrive through the chat socket while the chat is shown.
 */
class ChatViewModel @Inject constructor(
    private val configProvider: ConfigProvider,
    val api: JijiApi,
    private val eventsLogger: IEventsLogger,
    private val appPreferences: AppPreferences,
    private val userPreferences: UserPreferences,
    val webSocketClient: ChatWebSocketClient,
    val contextUtils: ContextUtilsProvider,
    val waveFormsClient: AudioWaveFormsClient,
    private val rateAppManager: RateAppManager
) : BaseViewModel() {

    companion object {
        /**
         * Argument keys of the string map given to onCreateViewModel; every value arrives as a
         * string and is parsed there.
         */
        const val ARG_ADVERT_ID = "ARG_ADVERT_ID"
        const val ARG_OTHER_USER_ID = "ARG_OTHER_USER_ID"
        const val ARG_OTHER_USER_NAME = "ARG_OTHER_USER_NAME"
        const val ARG_OTHER_USER_AVATAR = "ARG_OTHER_USER_AVATAR"
        const val ARG_ADVERT_TITLE = "ARG_ADVERT_TITLE"
        const val ARG_ADVERT_PRICE = "ARG_ADVERT_PRICE"
        const val ARG_ADVERT_IMG_URL = "ARG_ADVERT_IMG_URL"
        const val ARG_ADVERT_OWNER_ID = "ARG_ADVERT_OWNER_ID"
        const val ARG_MESSAGE = "ARG_MESSAGE"
        const val ARG_LISTING_ID = "ARG_LISTING_ID"
        const val ARG_CPC_CAMPAIGN_PARAMS = "ARG_CPC_CAMPAIGN_PARAMS"
        const val ARG_EVENT_PARAMS = "ARG_EVENT_PARAMS"
        const val ARG_IS_DIALOG = "ARG_IS_DIALOG"

        /** The message layouts show at most five images, so a message takes at most five. */
        const val MAX_ATTACHED_IMAGES = 5

        /** Messages of one sender closer than this in time are drawn as one group. */
        const val GROUP_INTERVAL = 60_000L

        /** The rate-app question comes at most this often, after a reply in a conversation. */
        const val RATE_APP_MIN_DAYS = 30

        /**
         * A message of mine with this status is shown as seen; any other status of mine is shown
         * as sent.
         */
        const val MESSAGE_STATUS_SEEN = "seen"
        const val OTHER_USER_DELETED = "deleted"
        /**
         * The other user gets this status when marked as spam from here, and it switches the
         * toolbar entry to restore.
         */
        const val OTHER_USER_SPAM = "spam"
    }

    /* ---- events ---- */

    class PlayPauseCurrentAudio(val duration: Long?) : Event
    class PlayAudioAtPosition(val url: String, val progress: Float, val duration: Long?) : Event
    class PlayNewAudio(val url: String, val duration: Long?, val seekProgress: Float?) : Event
    class PrefillChatMessage(val message: String) : Event
    class ShowKeyboardMode(val mode: ChatKeyboardMode, val keyboardHeight: Int?) : Event
    /**
     * countNew is the number of the other user's messages that arrived while the list was away
     * from the newest rows.
     */
    class ShowScrollToNewestButton(val show: Boolean, val countNew: Int? = null) : Event
    class ShowMoreActionsPopup(
        val items: List<ChatToolbarItem>,
        val userName: String?,
        val userAvatarUrl: String?
    ) : Event
    class OpenAdvertFragment(val advertId: Long, val otherUserName: String?) : Event
    object ShowAttachImageIntentChooser : Event
    class ShowImagePreviewActivity(val images: List<String>) : Event
    class ShowQuickMessageFieldsForm(val suggest: ChatSuggest) : Event
    class CopyText(val text: String) : Event
    object RequestRecordingPermission : Event
    class TakePhotoFromCamera(val uri: Uri) : Event
    class OpenSellerFragment(val userId: Int) : Event
    object ShowChatRoomDeleted : Event
    object ShowChatRoomMovedToSpam : Event
    object ShowUserContentHidden : Event
    class ShowReportAbuseTypesDialog(
        val abuseTypes: List<AbuseTypesResponse.AbuseType>,
        val advertTitle: String?
    ) : Event
    /** Tells the chats list that this room changed (a message sent, the room deleted). */
    object SetResultChatChanged : Event

    /**
     * Everything the screen draws: items are newest first, while suggests and draftImages are
     * separate row lists.
     */
    data class UiState(
        val items: List<Item> = emptyList(),
        val userName: String? = null,
        val userAvatarUrl: String? = null,
        val userLastSeen: String? = null,
        val userResponseTime: ChatFeedResponse.UserResponseTime? = null,
        val advert: ChatFeedResponse.AdvertInfo? = null,
        val showSoldSuggest: Boolean = false,
        val userPhone: String? = null,
        val suggests: List<Item> = emptyList(),
        val draftImages: List<Item> = emptyList(),
        val toolbarUnreadNotification: Boolean = false,
        val userStatus: String? = null
    )

    private val _uiState = MutableStateFlow(UiState())
    /**
     * The state flow is exposed as LiveData; update replaces the state with a copy, so observers
     * always get a whole state.
     */
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /* ---- the room ---- */

    var advertId: Long = 0L
    var otherUserId: Int = 0
    /**
     * Stays 0 until a feed or a sent message names the room; deleting the room and matching socket
     * messages need it to be above 0.
     */
    var roomId: Long = 0L
    private var advertOwnerId: Int? = null
    private var listingId: String? = null
    private var cpcCampaignParams: String? = null
    private var eventParams: String? = null
    private var isDialog = false

    /* ---- what the pages of the feed gave (LoadNextCoroutine fills them) ---- */

    var page = 1
    /**
     * LoadMore asks for another page only while this is true and messages is not empty.
     */
    var hasMore = true
    /**
     * The confirmed messages; their order here does not matter, because showItems sorts by dateRaw
     * and drops duplicate ids.
     */
    var messages = emptyList<ChatMessageResponse>()
    var showContacts = emptyList<ChatContactViewedNotification>()
    var alerts = emptyList<ChatAlertMessage>()
    var suggestedMessages = emptyList<ChatSuggest>()
    var advertInfo: ChatFeedResponse.AdvertInfo? = null
    var lastSeen: String? = null
    var otherUserAvatarUrl: String? = null
    var otherUserName: String? = null
    var otherUserPhone: String? = null
    var otherUserPhones = emptyList<String>()
    var otherUserStatus: String? = null
    var userResponseTime: ChatFeedResponse.UserResponseTime? = null
    var categoryId: Int? = null
    var sellerReported = false
    var advertCount = 0

    /* ---- audio ---- */

    var audioWaveForms = emptyMap<String, IntArray>()
    /**
     * Known audio lengths, keyed by URL or local path; recordings made here are added in
     * onAudioRecorded.
     */
    var durations = emptyMap<String, Long>()
    /**
     * The message whose audio the player holds; tapping it again toggles play and pause instead of
     * loading it anew.
     */
    var currentAudioMessage: ChatMessageResponse? = null
    /**
     * Only the latest seek request runs; a new one cancels it.
     */
    private var audioSeekJob: Job? = null

    /* ---- what is being written or sent ---- */

    /** Messages sent from here that the server has not taken yet, by their local (negative) id. */
    private val pendingMessages = linkedMapOf<Long, Pair<ChatMessageResponse, ChatSendMessageRequest>>()
    /**
     * Ids of pending messages whose last delivery failed; they stay in pendingMessages so they can
     * be retried or deleted.
     */
    private var failedMessageIds = emptySet<Long>()
    /**
     * Images picked for the next message; one with a null remoteImageId is still uploading and
     * blocks sending.
     */
    private var draftImages = emptyList<ChatItem.DraftImageItem>()
    /**
     * Local ids count down from -1, and clearRoom does not reset them, so each sent message gets
     * an id that no earlier local message had.
     */
    private var nextLocalId = -1L

    /* ---- screen ---- */

    private var keyboardMode = ChatKeyboardMode.NONE
    /**
     * The last keyboard height seen, kept across sessions in preferences; it stays null until a
     * height above the minimum has been seen.
     */
    private var keyboardHeight: Int? = null
    /**
     * Whether the list shows the newest messages; this decides between scrolling down and counting
     * new messages.
     */
    private var isAtNewest = true
    private var newMessagesCount = 0
    /**
     * Set when the list should jump to the newest row the next time it reports itself displayed;
     * it is used once.
     */
    private var scrollToNewestOnDisplay = false
    private var soldSuggestHidden = false
    /**
     * Set when the socket reports messages in another room; it drives the toolbar's unread mark
     * and only clearRoom clears it.
     */
    private var otherRoomsUnread = false
    private var loadJob: Job? = null
    /**
     * At most one socket collector runs: onShow replaces it, and onHide and onCleared cancel it.
     */
    private var socketListenerJob: Job? = null

    /**
     * Days are split in the country time zone from the config, or in the device's zone when none
     * is set; the zone is read once.
     */
    private val timeZone: TimeZone by lazy {
        configProvider.prefs.countryTimeZone?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getDefault()
    }

    /**
     * Read from ProfileManager on every use, so a change of account is seen at once.
     */
    private val myUserId: Int
        get() = ProfileManager.getInstance().userId

    /**
     * The profile's adult value is passed to the chat request only while the flag app_19549 is
     * active; otherwise this is null.
     */
    val isAdult: Boolean?
        get() = if (Flags.isActive("app_19549")) ProfileManager.getInstance().isAdult() else null

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)
        // the view model may be kept for the activity and handed another room: start afresh
        clearRoom()
        // A null map is read as empty, so every value falls to its default.
        val args = arguments ?: hashMapOf()
        // An id that is missing or not a number becomes 0, which loadNext treats as nothing to
        // load.
        advertId = args[ARG_ADVERT_ID]?.toLongOrNull() ?: 0L
        otherUserId = args[ARG_OTHER_USER_ID]?.toIntOrNull() ?: 0
        otherUserName = args[ARG_OTHER_USER_NAME]
        otherUserAvatarUrl = args[ARG_OTHER_USER_AVATAR]
        advertOwnerId = args[ARG_ADVERT_OWNER_ID]?.toIntOrNull()
        listingId = args[ARG_LISTING_ID]
        cpcCampaignParams = args[ARG_CPC_CAMPAIGN_PARAMS]
        eventParams = args[ARG_EVENT_PARAMS]
        isDialog = args[ARG_IS_DIALOG] == "1"
        // what the opener knew about the advert is shown until the first page tells more
        if (args[ARG_ADVERT_TITLE] != null || args[ARG_ADVERT_IMG_URL] != null) {
            advertInfo = ChatFeedResponse.AdvertInfo(
                advertId, args[ARG_ADVERT_TITLE], args[ARG_ADVERT_PRICE], args[ARG_ADVERT_IMG_URL], false
            )
        }
        // A stored height of 0 means none has been seen yet, and it is kept as null.
        keyboardHeight = appPreferences.restoreInteger(AppPreferences.PREF_KEYBOARD_HEIGHT_PORTRAIT, 0)
            .takeIf { it > 0 }
        // A preset message is put into the input through an event; it is not sent.
        args[ARG_MESSAGE]?.takeIf { it.isNotBlank() }?.let { event(PrefillChatMessage(it)) }
        // Rows are published at once from the argument data, before the first page arrives.
        showItems()
        loadNext(firstPage = true)
    }

    private fun clearRoom() {
        // A load still running for the previous room is cancelled, so its result does not land in
        // this one.
        loadJob?.cancel()
        page = 1
        hasMore = true
        roomId = 0L
        messages = emptyList()
        showContacts = emptyList()
        alerts = emptyList()
        suggestedMessages = emptyList()
        advertInfo = null
        lastSeen = null
        otherUserPhone = null
        otherUserPhones = emptyList()
        otherUserStatus = null
        userResponseTime = null
        categoryId = null
        sellerReported = false
        advertCount = 0
        // Drafts, pending messages and failed messages belong to the room and are dropped with it;
        // waveforms, durations and the local id counter are kept.
        currentAudioMessage = null
        pendingMessages.clear()
        failedMessageIds = emptySet()
        draftImages = emptyList()
        newMessagesCount = 0
        soldSuggestHidden = false
        otherRoomsUnread = false
    }

    override fun onShow() {
        super.onShow()
        // coming back to a loaded room: what arrived meanwhile is added
        if (page > 1) loadNewMessages()
        // The previous collector is cancelled first, so socket messages are not handled twice.
        socketListenerJob?.cancel()
        // Socket messages are collected on the IO dispatcher while the chat is shown.
        socketListenerJob = launch(Dispatchers.IO) {
            webSocketClient.messages.collect { onSocketMessage(it) }
        }
        // The socket is told the open room only once its id is known; a 0 id is sent as null.
        webSocketClient.activeChatRoomId = roomId.takeIf { it > 0 }
        webSocketClient.connectIfNeeded()
    }

    fun onHide() {
        socketListenerJob?.cancel()
        socketListenerJob = null
        // Cleared so the socket no longer holds this room as the active one while the chat is
        // hidden.
        webSocketClient.activeChatRoomId = null
    }

    override fun onRetry() {
        refresh()
    }

    /** Back closes the sticker panel first; true lets the page or dialog close. */
    fun onBackPressed(): Boolean {
        // With the sticker panel open, back only closes the panel and returns false, so the screen
        // stays.
        if (keyboardMode == ChatKeyboardMode.STICKER) {
            setKeyboardMode(ChatKeyboardMode.NONE)
            return false
        }
        return true
    }

    override fun onCleared() {
        super.onCleared()
        socketListenerJob?.cancel()
        webSocketClient.activeChatRoomId = null
    }

    /* ---- loading ---- */

    private fun loadNext(firstPage: Boolean) {
        // Without an advert or the other user there is nothing to ask for.
        if (advertId <= 0 || otherUserId <= 0) return
        // A load already running is not started twice; refresh cancels the running load first when
        // it must restart.
        if (loadJob?.isActive == true) return
        // An empty chat blocks the screen while loading; a chat that already has messages uses the
        // list's loading state instead.
        showLoading(if (messages.isEmpty()) Loading.BLOCKING else Loading.LIST, Error.NONE)
        loadJob = launch { LoadNextCoroutine(firstPage, this@ChatViewModel).invoke(this) }
    }

    private fun refresh() {
        // Cancelling first stops loadNext's running-job check from skipping the reload; pending
        // messages and drafts survive a refresh.
        loadJob?.cancel()
        page = 1
        hasMore = true
        messages = emptyList()
        showContacts = emptyList()
        alerts = emptyList()
        showLoading(Loading.NONE, Error.NONE)
        loadNext(firstPage = true)
    }

    /** Puts the first page into the loaded messages: new ones are added, known ones updated. */
    private fun loadNewMessages() {
        launch {
            val result = api.chat(advertId, otherUserId, "", isAdult, null)
            // Any failure leaves the list as it is, and nothing is shown here.
            val feed = (result as? NetworkResult.Success)?.result ?: return@launch
            val fresh = feed.messages.orEmpty().map { it.withLinks() }
            val known = messages.map { it.id }.toSet()
            // Only new messages from the other user count toward the scroll button; my own do not.
            val added = fresh.count { it.id !in known && it.senderId != myUserId }
            val freshById = fresh.associateBy { it.id }
            // New ids are added and known ones are replaced by their fresh copy; for example,
            // known ids 1 and 2 with a fresh page of 2 and 3 give 3, then 1, then the new 2.
            // Messages missing from the fresh page are kept.
            messages = fresh.filter { it.id !in known } + messages.map { freshById[it.id] ?: it }
            // A room id in the feed makes this room the socket's active one.
            feed.roomId?.takeIf { it > 0 }?.let {
                roomId = it
                webSocketClient.activeChatRoomId = it
            }
            feed.lastSeen?.let { lastSeen = it }
            if (added > 0) {
                // At the newest rows the list scrolls down on its next display; elsewhere the
                // count grows and the button shows it, so 2 unseen messages followed by 1 more
                // show 3.
                if (isAtNewest) {
                    scrollToNewestOnDisplay = true
                } else {
                    newMessagesCount += added
                    event(ShowScrollToNewestButton(true, newMessagesCount))
                }
            }
            showItems()
        }
    }

    /**
     * Exposes handleErrors for a result that may hold null, giving back a result of the non-null
     * type.
     */
    fun <T : Any> handleErrors(result: NetworkResult<T?>): NetworkResult<T> = result.handleErrors()

    private fun onSocketMessage(message: ChatWebSocketMessage) {
        // One socket message may carry several entries; only room message and room update entries
        // are looked at.
        var thisRoom = false
        var otherRoom = false
        for (data in message.data) {
            if (data.type != ChatWebSocketMessage.TYPE_ROOM_MESSAGES &&
                data.type != ChatWebSocketMessage.TYPE_ROOM_UPDATE
            ) continue
            // An entry may name one room, a list of rooms, or both, and they are checked together.
            val ids = listOfNotNull(data.roomId) + data.roomIds.orEmpty()
            // This room is matched only once its id is known; until then every room message entry
            // counts as another room, and updates of other rooms are ignored.
            if (roomId > 0 && roomId in ids) thisRoom = true
            else if (data.type == ChatWebSocketMessage.TYPE_ROOM_MESSAGES) otherRoom = true
        }
        // The list is rebuilt only when the unread mark first turns on.
        if (otherRoom && !otherRoomsUnread) {
            otherRoomsUnread = true
            showItems()
        }
        // Any message or update for this room is fetched fresh from the server rather than read
        // from the socket.
        if (thisRoom) loadNewMessages()
    }

    /** Links written without a scheme ("www.site.com/x") get one, so they open on a tap. */
    fun setupLinks(text: String): String {
        val matcher = Patterns.WEB_URL.matcher(text)
        val sb = StringBuilder()
        var last = 0
        while (matcher.find()) {
            val url = matcher.group()
            sb.append(text, last, matcher.start())
            if (url.startsWith("www.", ignoreCase = true)) sb.append("https://")
            sb.append(url)
            last = matcher.end()
        }
        sb.append(text, last, text.length)
        return sb.toString()
    }

    private fun ChatMessageResponse.withLinks(): ChatMessageResponse {
        val t = text
        // Messages with no text are returned as they are.
        if (t.isNullOrBlank()) return this
        val linked = setupLinks(t)
        // The same object is returned when nothing changed, so only messages that gained a scheme
        // are copied.
        return if (linked == t) this else copy(text = linked)
    }

    /* ---- actions ---- */

    fun onAction(action: ChatAction) {
        when (action) {
            is ChatAction.SendMessageClick -> onSendMessageClick(action.message)
            is ChatAction.StickerClick -> send(ChatSendMessageRequest(advertId, stickerId = action.sticker.stickerId))
            is ChatAction.SuggestClick -> onSuggestClick(action.item.suggest)
            is ChatAction.RetrySendMessageClick -> retry(action.message)
            is ChatAction.DeleteDraftMessageClick -> {
                // Deleting an unsent message only drops it locally; nothing is sent to the server.
                pendingMessages.remove(action.message.id)
                failedMessageIds = failedMessageIds - action.message.id
                showItems()
            }
            is ChatAction.DeleteMessageClick -> deleteMessage(action.message)
            is ChatAction.CopyTextClick -> action.message.text?.let { event(CopyText(it)) }
            is ChatAction.MessageLinkClick ->
                event(AdvertsViewModel.OpenDeeplink(action.link, DeepLinkSource.CHAT_MESSAGE))
            is ChatAction.MessageImageClick -> event(ShowImagePreviewActivity(action.images))
            is ChatAction.DraftImageClick -> event(ShowImagePreviewActivity(listOf(action.item.path)))
            is ChatAction.DeleteImageClick -> removeDraftImage(action.item.path)
            is ChatAction.AttachImageClick -> {
                // At the limit the chooser is not opened, and the user is told the maximum.
                if (draftImages.size >= MAX_ATTACHED_IMAGES) {
                    showMessage(contextUtils.getString(R.string.chat_attachments_limit_reached_tmpl, MAX_ATTACHED_IMAGES))
                } else {
                    event(ShowAttachImageIntentChooser)
                }
            }
            is ChatAction.PlayAudioClick -> onPlayAudioClick(action.item)
            is ChatAction.AudioFinishedPlaying -> currentAudioMessage = null
            is ChatAction.AudioWaveformSeekProgress -> {
                // The local file is preferred over the remote URL, as in playback, so a
                // just-recorded message seeks within its file.
                val url = action.item.message.audioFile ?: action.item.message.audioUrl ?: return
                audioSeekJob?.cancel()
                audioSeekJob = launch { OnActionAudioSeekCoroutine(action, this@ChatViewModel, url).invoke(this) }
            }
            is ChatAction.AudioRecordingFinished -> onAudioRecorded(action.file, action.time, action.mediaType)
            is ChatAction.RequestRecordingPermission -> event(RequestRecordingPermission)
            is ChatAction.ChatBackgroundClick -> setKeyboardMode(ChatKeyboardMode.NONE)
            is ChatAction.StickerMenuClick -> setKeyboardMode(
                if (keyboardMode == ChatKeyboardMode.STICKER) ChatKeyboardMode.KEYBOARD else ChatKeyboardMode.STICKER
            )
            is ChatAction.KeyboardShown -> onKeyboardShown(action.shown, action.height, action.minKeyboardHeight)
            is ChatAction.ItemListDisplayed -> {
                // The scroll to the newest row is asked for once, after the list has shown the
                // rows that needed it.
                if (scrollToNewestOnDisplay) {
                    scrollToNewestOnDisplay = false
                    event(AdvertsViewModel.ScrollToPosition(0, 0, false))
                }
            }
            is ChatAction.ScrollPositionChanged -> {
                isAtNewest = action.atNewest
                // Reaching the newest rows clears the new-message count; the button is shown
                // whenever the list is away from them.
                if (action.atNewest) newMessagesCount = 0
                event(ShowScrollToNewestButton(!action.atNewest, newMessagesCount))
            }
            is ChatAction.ScrollToNewestClick -> {
                newMessagesCount = 0
                event(AdvertsViewModel.ScrollToPosition(0, 0, true))
            }
            is ChatAction.LoadMore -> if (hasMore && messages.isNotEmpty()) loadNext(firstPage = false)
            is ChatAction.Refresh -> refresh()
            is ChatAction.CallClick -> onCallClick()
            is ChatAction.ContactPhoneSelected -> event(SellerViewModel.OpenCallApp(action.phone))
            is ChatAction.ToolbarMoreClick -> event(
                ShowMoreActionsPopup(toolbarItems(), otherUserName, otherUserAvatarUrl)
            )
            is ChatAction.ToolbarUserAdsClick -> event(OpenSellerFragment(otherUserId))
            is ChatAction.ToolbarAdvertClick -> event(OpenAdvertFragment(advertId, otherUserName))
            is ChatAction.SoldSuggestClick -> closeAdvert()
            is ChatAction.HideSoldSuggestClick -> {
                // Hiding the sold suggestion lasts until the room changes, when clearRoom resets
                // it.
                soldSuggestHidden = true
                showItems()
            }
            is ChatAction.DeleteChatRoomConfirmClick -> deleteChatRoom()
            is ChatAction.ConfirmMarkAsSpamClick,
            is ChatAction.ReportAbuseBlockSellerClick -> markAsSpam()
            is ChatAction.RestoreFromSpamClick -> restoreFromSpam()
            is ChatAction.ReportAbuseHideSellerClick -> hideSellerContent()
            is ChatAction.ReportSellerClick -> onReportSellerClick()
            is ChatAction.ReportAbuseSendClick -> sendAbuseReport(action.abuseType, action.message, action.reportAdvertOnly)
        }
    }

    /* ---- sending ---- */

    private fun onSendMessageClick(message: String?) {
        // For example, "  hi " is sent as "hi"; a null message counts as empty.
        val text = message?.trim().orEmpty()
        if (draftImages.any { it.remoteImageId == null }) {
            // images still uploading: the message waits for them
            showMessage(R.string.chat_attachment_not_found)
            return
        }
        val imageIds = draftImages.mapNotNull { it.remoteImageId }
        // Text alone, images alone or both may be sent; only a message with neither is refused.
        if (text.isEmpty() && imageIds.isEmpty()) {
            showMessage(R.string.empty_chat_message_err)
            return
        }
        // The drafts are cleared before sending; their local paths go into the pending bubble,
        // while the request carries only the uploaded ids.
        val localImages = draftImages.map { it.path }
        draftImages = emptyList()
        send(
            ChatSendMessageRequest(advertId, text = text.takeIf { it.isNotEmpty() }, images = imageIds.takeIf { it.isNotEmpty() }),
            localImages
        )
    }

    fun onQuickMessageFormFilled(suggest: ChatSuggest, formValues: FormValues, currencySymbol: String) {
        // Each value gets a prefix: the currency symbol for price fields, else the field's unit,
        // else nothing; for example, a price field that reads 5000 with symbol S gives S5000.
        val values = formValues.values.mapValues {
            (if (suggest.fields?.get(it.key)?.inputType == "price") currencySymbol
            else suggest.fields?.get(it.key)?.unit ?: "") + it.value.userReadableValue()
        }
        // The template is filled with those strings; without a template the label is used, and
        // without either the text is empty.
        val message = TemplateString(suggest.template ?: suggest.label ?: "").format(values).toString()
        // The prefixed values are also sent as fields, together with the suggestion's type.
        send(ChatSendMessageRequest(advertId, text = message, type = suggest.type, fields = values))
    }

    fun onQuickMessageMakeOfferResult(bid: String) {
        // The offer text comes from the make_an_offer suggestion when it has a template and
        // exactly one field. With no such suggestion, or with zero or several fields, it comes
        // from a string resource that takes the bid.
        val offer = suggestedMessages.firstOrNull { it.type == "make_an_offer" }
        val fieldId = offer?.fields?.keys?.singleOrNull()
        val message = if (offer?.template != null && fieldId != null) {
            TemplateString(offer.template).format(mapOf(fieldId to bid)).toString()
        } else {
            contextUtils.getString(R.string.make_offer_buy, bid)
        }
        send(ChatSendMessageRequest(advertId, text = message, type = offer?.type))
    }

    private fun onSuggestClick(suggest: ChatSuggest) {
        when {
            // An offer opens the make-offer dialog, and a suggestion with fields opens the fields
            // form; any other suggestion is sent at once as its template or, lacking one, its
            // label.
            suggest.type == "make_an_offer" -> event(AdvertViewModel.ShowMakeOfferDialog(null, null, null))
            !suggest.fields.isNullOrEmpty() -> event(ShowQuickMessageFieldsForm(suggest))
            else -> send(ChatSendMessageRequest(advertId, text = suggest.template ?: suggest.label, type = suggest.type))
        }
    }

    /** Shows the message at once as being sent, then sends it; a failed one can be retried. */
    private fun send(request: ChatSendMessageRequest, localImages: List<String>? = null, audioUrl: String? = null) {
        // Takes the current local id and counts down, so the first message gets -1 and the next
        // -2.
        val localId = nextLocalId--
        val local = ChatMessageResponse(
            id = localId,
            senderId = myUserId,
            text = request.text,
            images = localImages?.takeIf { it.isNotEmpty() },
            stickerId = request.stickerId,
            audioFile = audioUrl,
            audioUrl = null,
            status = null,
            dateRaw = System.currentTimeMillis(),
            dateCreated = null
        )
        // The message carries the current time, so showItems sorts it last, and it stays pending
        // until deliver removes it.
        pendingMessages[localId] = local to request
        // Sending always brings the list to the newest row on its next display.
        scrollToNewestOnDisplay = true
        showItems()
        launch { deliver(localId) }
    }

    private fun retry(message: ChatMessageResponse) {
        // Only a message that is still pending can be resent; a delivered or deleted one is
        // ignored.
        if (message.id !in pendingMessages) return
        // It loses the failed mark, so it shows as sending again while the new attempt runs.
        failedMessageIds = failedMessageIds - message.id
        showItems()
        launch { deliver(message.id) }
    }

    private suspend fun deliver(localId: Long) {
        // The message may have been deleted while it waited; then nothing is sent.
        val (local, request) = pendingMessages[localId] ?: return
        val result = api.chatSendMessage(otherUserId, listingId, eventParams, request)
        // An error text is shown unless it is blank or looks like JSON (starts with a brace); in
        // those cases the no-connection text is shown instead.
        val response = result.handleErrors(
            onError = { error ->
                showMessage(error.error?.takeIf { it.isNotBlank() && !it.trimStart().startsWith("{") }
                    ?: contextUtils.getString(R.string.error_chat_no_conn))
            },
            onNoConnection = OnActionNoConnectionHandler(this)
        ).result
        // No response, or one not marked as sent, leaves the message pending and marked failed;
        // the server's text is shown when it has one.
        if (response == null || !response.isSent) {
            response?.result?.takeIf { it.isNotBlank() }?.let { showMessage(it) }
            failedMessageIds = failedMessageIds + localId
            showItems()
            return
        }
        pendingMessages.remove(localId)
        // A room id in the response is taken over and made the socket's active room, so later
        // socket messages for it are matched.
        response.roomId?.takeIf { it > 0 }?.let {
            roomId = it
            webSocketClient.activeChatRoomId = it
        }
        // The delivered message keeps its local time and content but takes the server's id (or
        // keeps the local id if none came) and the status sent.
        messages = listOf(local.copy(id = response.messageId ?: localId, status = "sent")) + messages
        eventsLogger.log(SendMessage(advertId))
        event(SetResultChatChanged)
        showItems()
        // The rate-app question is asked only in a conversation where the other user has written,
        // and only when RateAppManager allows it for that span of days.
        if (messages.any { it.senderId == otherUserId } && rateAppManager.isAppReadyForRating(RATE_APP_MIN_DAYS)) {
            event(ShowRateAppDialog)
        }
    }

    private fun deleteMessage(message: ChatMessageResponse) {
        // Deleting blocks the screen until the server answers; the message leaves the list only on
        // success.
        showLoading(Loading.BLOCKING)
        launch {
            val result = api.chatDeleteMessage(message.id)
            showLoading(Loading.NONE)
            val response = result.handleErrors(onNoConnection = OnActionNoConnectionHandler(this@ChatViewModel)).result
                ?: return@launch
            if (response.isSuccess()) {
                messages = messages.filter { it.id != message.id }
                event(SetResultChatChanged)
                showItems()
            } else {
                showMessage(R.string.bad_request)
            }
        }
    }

    /* ---- images and audio ---- */

    fun onCameraPermissionsGranted(uri: Uri) {
        // The camera's target uri is saved in preferences, so onAttachPhotoTaken can still find it
        // when the result carries no uri.
        userPreferences.storeString(UserPreferences.PREF_CAMERA_IMAGE_URI, uri.toString())
        event(TakePhotoFromCamera(uri))
    }

    fun onAttachPhotoTaken(uri: Uri?) {
        val photo = uri ?: userPreferences.restoreString(UserPreferences.PREF_CAMERA_IMAGE_URI)?.let { Uri.parse(it) }
            ?: return
        // The photo is handled off the main thread.
        launch(Dispatchers.IO) { attachPhotoTaken(photo) }
    }

    fun onAttachMultipleImages(imageFilePaths: List<String>) {
        // Only the free places are filled: with 3 drafts and 4 images picked, 2 are taken and the
        // limit message is shown.
        val free = MAX_ATTACHED_IMAGES - draftImages.size
        if (imageFilePaths.size > free) {
            showMessage(contextUtils.getString(R.string.chat_attachments_limit_reached_tmpl, MAX_ATTACHED_IMAGES))
        }
        // coerceAtLeast keeps take from getting a negative count, which it would reject, if the
        // drafts already exceed the limit.
        val paths = imageFilePaths.take(free.coerceAtLeast(0))
        if (paths.isEmpty()) return
        launch(Dispatchers.IO) { attachMultipleImages(paths) }
    }

    fun updateOrAddDraftImage(path: String, imageId: Long?) {
        val item = ChatItem.DraftImageItem(path, imageId)
        // The path is the draft's key: a second call for the same path replaces that draft in
        // place and keeps its position.
        draftImages = if (draftImages.any { it.path == path }) {
            draftImages.map { if (it.path == path) item else it }
        } else {
            draftImages + item
        }
        showItems()
    }

    fun removeDraftImage(path: String) {
        draftImages = draftImages.filter { it.path != path }
        showItems()
    }

    private fun onPlayAudioClick(item: ChatItem.AudioMessage) {
        val url = item.message.audioFile ?: item.message.audioUrl ?: return
        // A length already in durations is preferred over the item's own, which is used only when
        // above 0; otherwise no length is passed.
        val duration = durations[url] ?: item.duration.takeIf { it > 0 }
        // Tapping the playing message toggles it; any other message becomes the current one and
        // starts playing.
        if (item.message == currentAudioMessage) {
            event(PlayPauseCurrentAudio(duration))
        } else {
            currentAudioMessage = item.message
            event(PlayNewAudio(url, duration, null))
        }
    }

    /** A voice message shorter than the minimum is dropped; a longer one is uploaded and sent. */
    private fun onAudioRecorded(file: File, time: Long, mediaType: String) {
        // A recording below the minimum is deleted from disk, and nothing is sent.
        if (time < ChatView.VOICE_MESSAGE_MIN_DURATION) {
            file.delete()
            return
        }
        launch {
            // The file is uploaded as the multipart part "audio", with the recorder's media type.
            val part = MultipartBody.Part.createFormData(
                "audio", file.name, file.asRequestBody(mediaType.toMediaTypeOrNull())
            )
            val upload = api.uploadChatAudioFile(part)
                .handleErrors(onNoConnection = OnActionNoConnectionHandler(this@ChatViewModel)).result
            val audioId = upload?.result?.audioId
            if (audioId == null) {
                // A result without an audio id is reported as a failed upload; when there is no
                // result at all, nothing is shown here.
                if (upload != null) showMessage(R.string.bad_request)
                return@launch
            }
            // The length is stored under the local path, which is what the pending message plays
            // and shows.
            durations = durations + (file.path to time)
            send(ChatSendMessageRequest(advertId, audioId = audioId), audioUrl = file.path)
        }
    }

    /* ---- keyboard and sticker panel ---- */

    private fun onKeyboardShown(shown: Boolean, height: Int, minKeyboardHeight: Int) {
        // Only a height above the minimum counts as the keyboard being open, so small insets do
        // not switch modes.
        if (shown && height > minKeyboardHeight) {
            if (keyboardHeight != height) {
                // A new height is kept and saved, and it goes out with every later keyboard mode
                // event.
                keyboardHeight = height
                appPreferences.storeInteger(AppPreferences.PREF_KEYBOARD_HEIGHT_PORTRAIT, height)
            }
            if (keyboardMode != ChatKeyboardMode.KEYBOARD) setKeyboardMode(ChatKeyboardMode.KEYBOARD)
        } else if (keyboardMode == ChatKeyboardMode.KEYBOARD) {
            // A closing keyboard resets the mode only from KEYBOARD, so an open sticker panel
            // stays open.
            setKeyboardMode(ChatKeyboardMode.NONE)
        }
    }

    private fun setKeyboardMode(mode: ChatKeyboardMode) {
        // A repeated mode is not sent again, except NONE, which is always re-sent.
        if (mode == keyboardMode && mode != ChatKeyboardMode.NONE) return
        keyboardMode = mode
        event(ShowKeyboardMode(mode, keyboardHeight))
    }

    /* ---- calls and the room's actions ---- */

    private fun onCallClick() {
        // The phone list is preferred; the single phone is used only when the list is empty.
        val phones = otherUserPhones.ifEmpty { listOfNotNull(otherUserPhone) }
        when {
            // Several numbers open a dialog to choose from, a single number is called at once, and
            // with none the tap does nothing.
            phones.size > 1 -> event(
                AdvertViewModel.ShowContactSellerDialog(
                    phones = phones,
                    isJob = false,
                    userAvatarUrl = otherUserAvatarUrl,
                    userName = otherUserName.orEmpty(),
                    userRegistered = "",
                    lastSeen = lastSeen.orEmpty(),
                    ads = advertCount.takeIf { it > 0 }
                )
            )
            phones.size == 1 -> event(SellerViewModel.OpenCallApp(phones.first()))
        }
    }

    /**
     * MoveToSpam becomes RestoreFromSpam while the other user is marked as spam.
     */
    private fun toolbarItems(): List<ChatToolbarItem> = listOf(
        ChatToolbarItem.ShowSellerAds,
        if (otherUserStatus == OTHER_USER_SPAM) ChatToolbarItem.RestoreFromSpam else ChatToolbarItem.MoveToSpam,
        ChatToolbarItem.HideSellerAds,
        ChatToolbarItem.ReportAbuse,
        ChatToolbarItem.DeleteChat
    )

    private fun deleteChatRoom() {
        // A room the server never named has nothing to delete there, so the screen is told at once
        // that it is gone.
        if (roomId <= 0) {
            event(ShowChatRoomDeleted)
            return
        }
        showLoading(Loading.BLOCKING)
        launch {
            // Deleting is a change of the room's status to "deleted".
            val result = api.changeRoomsStatus(ChangeRoomsStatusRequest("deleted", listOf(roomId)))
            showLoading(Loading.NONE)
            // With no result nothing more happens here; a response that is not a success shows a
            // generic error, as in the room actions below.
            val response = result.handleErrors(onNoConnection = DeleteChatRoomNoConnectionHandler(this@ChatViewModel)).result
                ?: return@launch
            if (response.isSuccess()) {
                event(SetResultChatChanged)
                event(ShowChatRoomDeleted)
            } else {
                showMessage(R.string.bad_request)
            }
        }
    }

    private fun markAsSpam() {
        showLoading(Loading.BLOCKING)
        launch {
            val result = api.markChatUserAsSpam(otherUserId)
            showLoading(Loading.NONE)
            val response = result.handleErrors(onNoConnection = MarkChatRoomAsSpamNoConnectionHandler(this@ChatViewModel)).result
                ?: return@launch
            if (response.isSuccess()) {
                // The status is updated locally, so the menu offers restore from now on.
                otherUserStatus = OTHER_USER_SPAM
                event(SetResultChatChanged)
                event(ShowChatRoomMovedToSpam)
            } else {
                showMessage(R.string.bad_request)
            }
        }
    }

    private fun restoreFromSpam() {
        showLoading(Loading.BLOCKING)
        launch {
            val result = api.markChatUserAsNotSpam(otherUserId)
            showLoading(Loading.NONE)
            val response = result.handleErrors(onNoConnection = RestoreChatRoomFromSpamErrorHandler(this@ChatViewModel)).result
                ?: return@launch
            if (response.isSuccess()) {
                // Clearing the status brings MoveToSpam back into the menu.
                otherUserStatus = null
                event(SetResultChatChanged)
                showMessage(R.string.conversation_marked_not_spam)
                showItems()
            } else {
                showMessage(R.string.bad_request)
            }
        }
    }

    private fun hideSellerContent() {
        showLoading(Loading.BLOCKING)
        launch {
            val result = api.hideUserContent(HideUserContentRequest(otherUserId, true))
            showLoading(Loading.NONE)
            val response = result.handleErrors(onNoConnection = HideSellerContentNoConnectionHandler(this@ChatViewModel)).result
                ?: return@launch
            if (response.isSuccess()) event(ShowUserContentHidden) else showMessage(R.string.bad_request)
        }
    }

    private fun onReportSellerClick() {
        // A seller already reported from this room gets the sent dialog again, without asking the
        // server.
        if (sellerReported) {
            event(AdvertViewModel.ShowSellerReportSentDialog)
            return
        }
        showLoading(Loading.BLOCKING)
        launch {
            val result = api.sellerAbuseTypes()
            showLoading(Loading.NONE)
            val response = result.handleErrors(onNoConnection = OnActionNoConnectionHandler(this@ChatViewModel)).result
                ?: return@launch
            val abuseTypes = response.abuseTypes.orEmpty()
            // An empty list of abuse types is treated as an error, since there is nothing to
            // choose from.
            if (abuseTypes.isEmpty()) {
                showMessage(R.string.bad_request)
            } else {
                event(ShowReportAbuseTypesDialog(abuseTypes, advertInfo?.title))
            }
        }
    }

    private fun sendAbuseReport(abuseType: AbuseTypesResponse.AbuseType, message: String, reportAdvert: Boolean) {
        showLoading(Loading.BLOCKING)
        launch {
            // The report goes either to the advert or to the seller; only a seller report marks
            // the seller as reported.
            val sent = if (reportAdvert) {
                api.reportAdvert(advertId, ReportAdvertRequest(abuseType.db, message))
                    .handleErrors(onNoConnection = SendAbuseReportErrorHandler(this@ChatViewModel)).result?.isSuccess()
            } else {
                api.reportSeller(ReportSellerRequest(otherUserId, abuseType.db, message))
                    .handleErrors(onNoConnection = ReportSellerErrorHandler(this@ChatViewModel)).result?.isSuccess()
            }
            showLoading(Loading.NONE)
            when (sent) {
                true -> {
                    if (!reportAdvert) sellerReported = true
                    event(AdvertViewModel.ShowSellerReportSentDialog)
                }
                false -> showMessage(R.string.bad_request)
                // null means no response came back, so nothing more is shown.
                null -> Unit
            }
        }
    }

    private fun closeAdvert() {
        showLoading(Loading.BLOCKING)
        launch {
            val result = api.advertClose(advertId)
            showLoading(Loading.NONE)
            val response = result.handleErrors(onNoConnection = OnActionNoConnectionHandler(this@ChatViewModel)).result
                ?: return@launch
            if (response.isSuccess()) {
                // On success the advert is marked closed and the sold suggestion is hidden,
                // without reloading the feed.
                advertInfo = advertInfo?.copy(closed = true)
                soldSuggestHidden = true
                showItems()
            } else {
                showMessage(R.string.bad_request)
            }
        }
    }

    /* ---- the list ---- */

    /** Builds the rows, newest first (the list is drawn from the bottom up). */
    fun showItems() {
        val myId = myUserId
        // Duplicate ids in messages are shown once, keeping the first.
        val sent = messages.distinctBy { it.id }
        val pending = pendingMessages.values.map { it.first }
        val chronological = mutableListOf<ChatItem.ChronologicalItem>()
        (sent + pending).sortedBy { it.dateRaw ?: 0L }.forEach { message ->
            val my = message.senderId == myId
            // A failed pending message shows failure and any other pending one shows sending; the
            // other user's messages, and mine with status seen, show seen; my remaining messages
            // show sent.
            val status = when {
                message.id in failedMessageIds -> MessageStatus.Failure
                message.id in pendingMessages -> MessageStatus.Sending
                !my || message.status == MESSAGE_STATUS_SEEN -> MessageStatus.Seen
                else -> MessageStatus.Sent
            }
            chronological.add(messageItem(message, my, status))
        }
        // Phone-view notes and alerts join the timeline, and the whole list is sorted by time, so
        // they fall between the messages.
        showContacts.forEach { chronological.add(ChatItem.ViewedPhone(it)) }
        alerts.forEach { chronological.add(ChatItem.Alert(it)) }
        buyerAlert(sent, myId)?.let { chronological.add(it) }
        // sortBy is stable, so items with equal times keep the order in which they were added.
        chronological.sortBy { it.time }

        // Groups are set on the time-ordered list, before the date rows are inserted.
        setGroupPositions(chronological)
        val rows = mutableListOf<Item>()
        var lastDay: Long? = null
        for (item in chronological) {
            // A date row goes before the first item of each day; for example, messages at 23:59
            // and at 00:01 get two date rows.
            val day = dayStart(item.time)
            if (day != lastDay) {
                rows.add(ChatItem.Date(day, timeZone))
                lastDay = day
            }
            rows.add(item)
        }
        // After reversing, the newest row comes first and each day's date row follows that day's
        // items.
        rows.reverse()

        val mine = sent.any { it.senderId == myId } || pending.isNotEmpty()
        val suggests = if (mine) emptyList() else suggestedMessages.map { ChatItem.SuggestItem(it) }
        // The sold suggestion is for the advert's owner, while the advert is open and once the
        // other user has written, unless it was hidden.
        val showSoldSuggest = !soldSuggestHidden && advertOwnerId != null && advertOwnerId == myId &&
                advertInfo?.closed != true && sent.any { it.senderId == otherUserId }
        _uiState.update {
            it.copy(
                items = rows,
                userName = otherUserName,
                userAvatarUrl = otherUserAvatarUrl,
                userLastSeen = lastSeen,
                userResponseTime = userResponseTime,
                advert = advertInfo,
                showSoldSuggest = showSoldSuggest,
                userPhone = otherUserPhone ?: otherUserPhones.firstOrNull(),
                suggests = suggests,
                draftImages = draftImages,
                toolbarUnreadNotification = otherRoomsUnread,
                userStatus = otherUserStatus
            )
        }
    }

    private fun messageItem(message: ChatMessageResponse, my: Boolean, status: MessageStatus): ChatItem.ChronologicalItem {
        // A local audio file is preferred over the remote URL; this is the same key that durations
        // and waveforms use.
        val audio = message.audioFile ?: message.audioUrl
        // The kind is chosen in order: sticker, then audio, then images with no text, else text; a
        // message with images and a caption is therefore a text message.
        return when {
            message.stickerId != null -> ChatItem.StickerMessage(message, timeZone, my, status)
            // An unknown length is passed as 0.
            audio != null -> ChatItem.AudioMessage(message, durations[audio] ?: 0L, timeZone, my, status).apply {
                waveForm = audioWaveForms[audio]
            }
            message.text.isNullOrBlank() && !message.images.isNullOrEmpty() ->
                ChatItem.ImagesOnlyMessage(message, timeZone, my, status)
            else -> ChatItem.TextMessage(message, timeZone, my, status)
        }
    }

    /**
     * A buyer who wrote and got no answer yet is told that the seller is slow to reply, or is offered
     * to call; the note stands right after the buyer's last message.
     */
    private fun buyerAlert(sent: List<ChatMessageResponse>, myId: Int): ChatItem.ChronologicalItem? {
        if (advertOwnerId == null || advertOwnerId == myId) return null
        if (sent.any { it.senderId == otherUserId }) return null
        // Without a message of mine there is nothing to wait for; the note's time is that of my
        // last message plus 1 ms.
        val lastMine = sent.filter { it.senderId == myId }.maxOfOrNull { it.dateRaw ?: 0L } ?: return null
        return when {
            // colorState "default" gives the slow-reply note; otherwise a known phone gives the
            // call note, and without a phone there is no note.
            userResponseTime?.colorState == "default" -> ChatItem.SellerSlowInReplyAlert(lastMine + 1)
            !otherUserPhone.isNullOrEmpty() || otherUserPhones.isNotEmpty() -> ChatItem.BuyerAlert(lastMine + 1)
            else -> null
        }
    }

    /** Consecutive messages of one sender, each within a minute of the one before, form a group. */
    private fun setGroupPositions(items: List<ChatItem.ChronologicalItem>) {
        // Rows that are not a GroupedMessageItem give a null sender, so they split groups of
        // messages that have a sender.
        fun sender(item: ChatItem.ChronologicalItem) = (item as? ChatItem.GroupedMessageItem)?.message?.senderId
        for ((i, item) in items.withIndex()) {
            val grouped = item as? ChatItem.GroupedMessageItem ?: continue
            val prev = items.getOrNull(i - 1)
            val next = items.getOrNull(i + 1)
            // A neighbour joins the group only when it has the same sender, is less than a minute
            // away and falls on the same day, so a date row never cuts through a group.
            val withPrev = prev != null && sender(prev) == grouped.message.senderId &&
                    item.time - prev.time < GROUP_INTERVAL && dayStart(prev.time) == dayStart(item.time)
            val withNext = next != null && sender(next) == grouped.message.senderId &&
                    next.time - item.time < GROUP_INTERVAL && dayStart(next.time) == dayStart(item.time)
            // For example, three messages at 10:00:00, 10:00:30 and 10:02:00 become First, Last
            // and Single, because the second gap is 90 s.
            grouped.position = when {
                withPrev && withNext -> GroupPosition.Middle
                withPrev -> GroupPosition.Last
                withNext -> GroupPosition.First
                else -> GroupPosition.Single
            }
        }
    }

    /**
     * Midnight of the given time's day in timeZone, in milliseconds; it keys the date rows and the
     * same-day check in grouping.
     */
    private fun dayStart(time: Long): Long = GregorianCalendar(timeZone).apply {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}
