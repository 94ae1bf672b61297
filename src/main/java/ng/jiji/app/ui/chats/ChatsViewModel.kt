/*
 * Drives the chat list screen. It loads paged chat rooms and a separate list of search results
 * from the API, holds them in private fields, and turns them into one UiState of adapter items
 * through showItems on a background dispatcher. While the screen is shown, a websocket listener
 * calls onChatsUpdated for room changes, and onHide stops that listener. List loads, refreshes and
 * searches all share loadChatsJob, so starting one cancels whichever is still running. A banner
 * asking the user to turn notifications on comes back only after more than 30 days have passed
 * since it was dismissed or acted on.
 */
package ng.jiji.app.ui.chats

import android.os.Build
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.events.Event.SimpleTagEvent
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.ChangeRoomsStatusRequest
import ng.jiji.app.api.model.response.ChatsResponse
import ng.jiji.app.client.ChatWebSocketClient
import ng.jiji.app.client.ChatWebSocketMessage
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.config.Flags
import ng.jiji.app.config.Prefs
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.fcm.NotificationChannels
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.provider.ContextUtilsProvider
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.LoadingItem
import ng.jiji.app.ui.chat.ChatViewModel

/**
 * Keeps its state across show and hide cycles, so returning to the screen restores the items, the
 * search query and the scroll position without a reload.
 */
class ChatsViewModel @Inject constructor(
  private val api: JijiApi,
  private val appPreferences: AppPreferences,
  private val userPreferences: UserPreferences,
  private val contextUtilsProvider: ContextUtilsProvider,
  private val eventsManager: IEventsManager,
  private val profileManager: ProfileManager,
  private val webSocketClient: ChatWebSocketClient
) : BaseViewModel() {

  companion object {
    /**
     * SORT_ALL is the default tab, and for it loadChats and onChatsUpdated send no sort parameter
     * at all.
     */
    const val SORT_ALL = ""
    const val SORT_UNREAD = "unread"
    const val SORT_SPAM = "spam"

    /**
     * Debounce in milliseconds for typed queries; an explicit search click passes 0 instead.
     */
    const val SEARCH_DELAY = 700L
    /**
     * A trimmed query shorter than this never reaches the API.
     */
    const val MIN_QUERY_LENGTH = 3

    /**
     * Status values sent in ChangeRoomsStatusRequest; profileMessagesRoomStatus decides which
     * rooms to drop locally from the value chosen.
     */
    const val ROOM_STATUS_ACTIVE = "active"
    const val ROOM_STATUS_SPAM = "spam"
    const val ROOM_STATUS_DELETED = "deleted"
  }

  class ShowNotificationsSettings : Event
  class OpenChatRoomFragment(val chat: ChatsResponse.Chat) : Event
  class ShowSearchQuery(val searchQuery: String?) : Event

  /**
   * An emptyResId of 0 means no empty-state message is shown.
   */
  data class UiState(
    val items: List<Item> = emptyList(),
    val unreadCount: Int = 0,
    val sort: String = SORT_ALL,
    @StringRes var emptyResId: Int = 0,
    val showTabs: Boolean = false
  )

  private val _uiState = MutableStateFlow(UiState())
  val uiState: LiveData<UiState> = _uiState.asLiveData()

  /**
   * Holds the last trimmed query. search returns early when the new text equals it, so onRefresh
   * clears it to force the query to run again.
   */
  private var searchText: String? = null
  /**
   * Holds the pages loaded so far for the current sort tab. Other code empties it to force a full
   * reload on the next show or when search mode ends.
   */
  private var chats = emptyList<ChatsResponse.Chat>()
  private var searchResults = emptyList<ChatsResponse.Chat>()
  private var isSearchMode = false
  /**
   * A null value means there are no more pages of search results.
   */
  private var searchNextUrl: String? = null
  private var hasMore = true
  private var unreadCount: Int = 0

  private var loadChatsJob: Job? = null
  private var socketListenerJob: Job? = null

  /**
   * Set when onChatsUpdated replaces the whole list while the user is scrolled down;
   * onItemListDisplayed uses it up and clears it.
   */
  private var scrollToPositionOnDisplay: Int? = null
  /**
   * Saved by setFirstVisiblePosition and applied once on the next onShow, which then resets it to
   * NO_POSITION.
   */
  private var firstVisiblePosition: Int = RecyclerView.NO_POSITION
  private var firstVisiblePositionExtraOffset: Int = 0
  private var isAtTop = true
  private var showAllowNotifications: Boolean = false

  init {
    if (!contextUtilsProvider.areNotificationsEnabled(NotificationChannels.Channel.IMPORTANT_SOUND)) {
      // When no dismissal time is stored, the default 0 makes the elapsed time far larger than 30
      // days, so the banner shows. A dismissal 10 days ago gives 10 < 30, and the banner stays
      // hidden.
      val dismissedTime =
        appPreferences.restoreLong("push_disabled_alert_dismiss_time", 0)
      val alertDelay = TimeUnit.DAYS.toMillis(30)
      showAllowNotifications = (System.currentTimeMillis() - dismissedTime) > alertDelay
      if (showAllowNotifications) {
        trackPushDisabledEvent("show")
      }
    }
  }

  override fun onShow() {
    super.onShow()

    // Cancels any earlier collector so that one websocket message never triggers two updates.
    socketListenerJob?.cancel()
    socketListenerJob = launch(Dispatchers.IO) {
      webSocketClient.messages.collect { message ->
        onSocketMessage(message)
      }
    }

    webSocketClient.activeChatRooms = true
    webSocketClient.connectIfNeeded()

    // Checked again on every show because the user may have turned notifications on in system
    // settings while away.
    checkShowAllowNotifications()

    if (isSearchMode) {
      if (searchText.isNullOrBlank()) {
        setSearchMode(false)
      } else {
        event(ShowSearchQuery(searchText))
        if (searchResults.isEmpty()) {
          search(searchText ?: "", 0L)
        } else {
          showItems()
        }
      }
    } else {
      if (chats.isEmpty()) {
        loadChats()
      } else {
        showItems()
        // Restores the saved scroll offset once, and derives isAtTop from it so the next socket
        // update takes the matching branch.
        if (firstVisiblePosition != RecyclerView.NO_POSITION) {
          isAtTop = firstVisiblePosition == 0
          event(ScrollToPosition(firstVisiblePosition, firstVisiblePositionExtraOffset, false))
          firstVisiblePosition = RecyclerView.NO_POSITION
        }
      }
    }
  }

  fun onHide() {
    socketListenerJob?.cancel()
    socketListenerJob = null
    webSocketClient.activeChatRooms = false
  }

  private fun loadChats() {
    // Stops overlapping loads; callers that cancel loadChatsJob reset loading to NONE first so
    // this guard lets them through.
    if (loading != Loading.NONE) return
    loadChatsJob = launch {
      // The first page blocks the screen; later pages only show list-level progress.
      showLoading(if (chats.isEmpty()) Loading.BLOCKING else Loading.LIST, BaseViewModel.Error.NONE)
      val sort = _uiState.value.sort.takeIf { it.isNotEmpty() }
      // Pages by cursor: the id of the last message of the last loaded chat that has one. When
      // nothing is loaded yet it is null, which asks for the first page.
      val lastMessageId = chats.lastOrNull { it.lastMessage != null }?.lastMessage?.id?.toString()
      val isAdult = if (Flags.isActive("app_19549"))
        profileManager.isAdult()
      else
        null
      val result =
        api.chats(sort, lastMessageId, isAdult)
      showLoading(Loading.NONE)
      when (val handled = result.handleErrors()) {
        is NetworkResult.Success -> {
          val response = handled.result

          // the first page of the full list marks every message in it as seen
          if ((sort.isNullOrEmpty()) && (lastMessageId == null)) {
            // Chats whose last messages have ids 5 and 9, plus one with no message, give 9, since
            // a missing message counts as 0.
            val maxMessageId = response.chats.map { it.lastMessage?.id ?: 0L }.maxOrNull() ?: 0L
            userPreferences.storeLong(
              "last_seen_message_id", maxMessageId
            )
          }

          unreadCount = response.chatsUnread
          hasMore = response.hasMore
          // Appends the page to what is already loaded, because this path serves both the first
          // load and onLoadMore.
          chats = chats + response.chats
          isSearchMode = false
          showItems()
          Prefs.storeTotalUnreadCount(response.totalUnreadCount)
        }
        else -> {
        }
      }
    }
  }

  fun onChatsUpdated() {
    if (loading != Loading.NONE) return
    loadChatsJob?.cancel()
    loadChatsJob = launch {
      // Each call cancels the previous job, so a burst of socket messages leads to a single
      // request once 200 ms pass with no new call.
      delay(200)
      val sort = _uiState.value.sort.takeIf { it.isNotEmpty() }
      val myId = ProfileManager.getInstance().userId
      // Read before the stored value is overwritten further down, so the new-message count
      // compares against the previous high mark.
      val lastSeenMessageId = userPreferences.restoreLong("last_seen_message_id")
      val isAdult = if (Flags.isActive("app_19549"))
        profileManager.isAdult()
      else
        null
      when (
        val result =
          api.chats(sort, null, isAdult)
      ) {
        is NetworkResult.Success -> {
          val response = result.result
          // the sort tab was switched while the request was running
          if (_uiState.value.sort.takeIf { it.isNotEmpty() } != sort) return@launch
          // Search results stay on screen; the full list is dropped so that leaving search
          // (setSearchMode(false) -> loadChats) loads it again with this update.
          if (isSearchMode) {
            chats = emptyList()
            return@launch
          }
          isSearchMode = false

          if (sort.isNullOrEmpty()) {
            val maxMessageId = response.chats.map { it.lastMessage?.id ?: 0L }.maxOrNull() ?: 0L
            userPreferences.storeLong(
              "last_seen_message_id", maxMessageId
            )
          }

          unreadCount = response.chatsUnread
          Prefs.storeTotalUnreadCount(response.totalUnreadCount)

          // At the top, the first page simply replaces the list, which also drops any pages loaded
          // earlier.
          if (isAtTop) {
            hasMore = response.hasMore
            chats = response.chats
            showItems()
          } else {
            // When scrolled down, the list changes only if the first returned room is new, so the
            // user's position isn't moved by updates to older rooms.
            val updatedFirst = response.chats.firstOrNull()
            if ((updatedFirst != null) && updatedFirst.new) {
              // When every room on the page is new, the list is replaced and a scroll to the top
              // waits for onItemListDisplayed.
              if (response.chats.all { it.new }) {
                hasMore = response.hasMore
                chats = response.chats
                scrollToPositionOnDisplay = 0
              } else {
                // merge updated rooms on top, keeping the rest of the loaded list
                val updatedIds = response.chats.map { it.roomId }.toSet()
                // Loaded [A, B, C] and a response of [B', D] give [B', D, A, C].
                chats = response.chats + chats.filter { it.roomId !in updatedIds }
                val newMessagesCount = response.chats.count {
                  val lm = it.lastMessage
                  // Counts only new rooms whose latest message comes from someone else and is
                  // newer than the last seen id, so the user's own sends don't raise the button.
                  it.new && (lm != null) && (lm.senderId != myId) && (lm.id > lastSeenMessageId)
                }
                if (newMessagesCount > 0) {
                  event(ChatViewModel.ShowScrollToNewestButton(true, newMessagesCount))
                }
              }
              showItems()
            }
          }
        }
        else -> {
        }
      }
    }
  }

  private fun onSocketMessage(message: ChatWebSocketMessage) {
    // Runs on the IO collector; any message carrying a room_update or room_messages entry
    // refreshes the first page.
    val update = message.data.any { it.type == "room_update" || it.type == "room_messages" }
    if (update) {
      onChatsUpdated()
    }
  }

  fun onItemListDisplayed() {
    // Applied here rather than in onChatsUpdated so that the scroll happens after the replaced
    // list has been handed to the UI.
    if (scrollToPositionOnDisplay != null) {
      event(ScrollToPosition(0, 0, false))
      scrollToPositionOnDisplay = null
    }
  }

  private fun showItems() {
    // The sort is captured before switching dispatchers, while the other fields are read when the
    // coroutine runs.
    val sort = _uiState.value.sort
    launch(Dispatchers.Default) {
      val items = mutableListOf<Item>()

      // The banner appears only on the All tab, outside search, and only once there is at least
      // one chat to show.
      if (!isSearchMode && showAllowNotifications && chats.isNotEmpty() && (sort == SORT_ALL)) {
        items.add(ChatsItem.AllowNotifications())
      }

      var emptyResId = 0
      if (isSearchMode) {
        val searchText = searchText
        items.addAll(searchResults.map {
          ChatsItem.Chat(
            it,
            sort,
            searchText
          )
        })
        // Shows neither the empty message nor the footer for queries under three characters, since
        // those never searched.
        if (searchText != null && searchText.length >= MIN_QUERY_LENGTH) {
          if (searchResults.isEmpty() && loading == Loading.NONE) {
            emptyResId = R.string.chats_search_no_results
          } else if (searchResults.isNotEmpty() && searchNextUrl != null) {
            items.add(LoadingItem())
          }
        }
      } else {
        items.addAll(chats.map { ChatsItem.Chat(it, sort, null) })
        // The empty message waits until loading ends, so an empty list during the first load shows
        // no message.
        if (chats.isEmpty() && loading == Loading.NONE) {
          emptyResId = when (sort) {
            SORT_UNREAD -> R.string.chats_empty_unread
            SORT_ALL -> R.string.chats_empty_all
            SORT_SPAM -> R.string.chats_empty_spam
            else -> 0
          }
        } else if (chats.isNotEmpty() && hasMore) {
          // A loading footer is added while hasMore reports further pages.
          items.add(LoadingItem())
        }
      }

      val unreadCount = unreadCount
      val showTabs = !isSearchMode
      _uiState.update {
        it.copy(items = items, unreadCount = unreadCount, emptyResId = emptyResId, showTabs = showTabs)
      }
    }
  }

  fun onRefresh() {
    if (loading != Loading.NONE) return

    hasMore = true
    loadChatsJob?.cancel()
    // Reset by hand because the cancelled job never reaches its own showLoading(NONE), which would
    // otherwise leave loadChats blocked.
    loading = Loading.NONE

    _uiState.update { it.copy(items = emptyList(), emptyResId = 0) }

    val searchText = searchText
    if (isSearchMode && !searchText.isNullOrBlank()) {
      searchResults = emptyList()
      searchNextUrl = null
      // Cleared so that the search call below isn't skipped by the check for identical text.
      this.searchText = null
      search(searchText, 0L)
    } else {
      isSearchMode = false
      chats = emptyList()
      hasMore = true
      loadChats()
    }
  }

  /**
   * Switching tabs throws away the loaded pages and starts again from the first page with the new
   * sort.
   */
  fun onSortClick(sort: String) {
    if (sort != _uiState.value.sort) {
      hasMore = true
      chats = emptyList()
      _uiState.update { it.copy(items = emptyList(), sort = sort, emptyResId = 0) }
      loadChatsJob?.cancel()
      loading = Loading.NONE
      loadChats()
    }
  }

  private fun checkShowAllowNotifications() {
    // If notifications were turned on while the banner was pending, this records that as a
    // dismissal, which restarts the 30-day wait, and then hides the banner.
    if (showAllowNotifications &&
        contextUtilsProvider.areNotificationsEnabled(NotificationChannels.Channel.IMPORTANT_SOUND)) {

      trackPushDisabledEvent("enable_push")
      showAllowNotifications = false
      appPreferences.storeLong("push_disabled_alert_dismiss_time", System.currentTimeMillis())
      showItems()
    }
  }

  fun onCloseAllowNotificationsClick() {
    showAllowNotifications = false
    showItems()
    trackPushDisabledEvent("close")
    appPreferences.storeLong("push_disabled_alert_dismiss_time", System.currentTimeMillis())
  }

  fun onAllowNotificationsClick() {
    trackPushDisabledEvent("open_settings")
    event(ShowNotificationsSettings())
  }

  fun onLoadMore() {
    if (isSearchMode) {
      loadMoreSearchResults()
    } else {
      if (hasMore) loadChats()
    }
  }

  fun onChatClick(roomId: Long) {
    // Looks in the full list first and then in the search results, so a room opened from search is
    // found too.
    val chat =
      chats.firstOrNull { it.roomId == roomId } ?: searchResults.firstOrNull { it.roomId == roomId }
        ?: return
    if (chat.blocked) {
      showMessage(R.string.chats_blocked)
    } else {
      // A room counts as unread if it is flagged new, or if its last message comes from the chat's
      // userId and hasn't been seen.
      val isUnread = chat.new || ((chat.lastMessage != null) &&
          (chat.lastMessage.senderId == chat.userId) && (chat.lastMessage.status != "seen"))
      if (isUnread) {
        // Marks the room read locally in both lists and keeps the unread counter from going below
        // zero.
        unreadCount = max(0, unreadCount - 1)
        chats = chats.map {
          if (it.roomId == roomId) {
            it.copy(lastMessage = it.lastMessage?.copy(status = "seen"), new = false, unreadCount = 0)
          } else {
            it
          }
        }
        searchResults = searchResults.map {
          if (it.roomId == roomId) {
            it.copy(lastMessage = it.lastMessage?.copy(status = "seen"), new = false, unreadCount = 0)
          } else {
            it
          }
        }
      }
      event(OpenChatRoomFragment(chat))
    }
  }

  fun onDeleteChatConfirm(roomId: Long) {
    profileMessagesRoomStatus(roomId, ROOM_STATUS_DELETED, R.string.chat_deleted, R.string.bad_request)
  }

  fun onMoveToSpamClick(roomId: Long) {
    profileMessagesRoomStatus(roomId, ROOM_STATUS_SPAM, R.string.chat_to_spam, R.string.bad_request)
  }

  fun onRestoreFromSpamClick(roomId: Long) {
    profileMessagesRoomStatus(roomId, ROOM_STATUS_ACTIVE, R.string.chat_from_spam, R.string.bad_request)
  }

  private fun profileMessagesRoomStatus(roomId: Long, status: String, successResId: Int, failResId: Int) {
    showLoading(Loading.BLOCKING)
    launch {
      val result =
          api.changeRoomsStatus(ChangeRoomsStatusRequest(status, listOf(roomId)))
      showLoading(Loading.NONE)
      // Network failures show connection_error, while a reply the server rejects shows failResId.
      when (val handled = result.handleErrors { showMessage(R.string.connection_error) }) {
        is NetworkResult.Success -> {
          val response = handled.result
          if (response.isSuccess()) {
            showMessage(successResId)
            when (status) {
              ROOM_STATUS_DELETED -> {
                // Deleting removes only that one room.
                chats = chats.filter { it.roomId != roomId }
                showItems()
              }
              ROOM_STATUS_ACTIVE, ROOM_STATUS_SPAM -> {
                // spam status applies to every room with the same user
                val userId = chats.firstOrNull { it.roomId == roomId }?.userId
                // Moving to spam or back removes every room with the same user from the current
                // tab. If the room isn't in chats, userId is null and nothing is removed.
                chats = chats.filter { userId == null || it.userId != userId }
                showItems()
              }
            }
          } else {
            showMessage(failResId)
          }
        }
        else -> {
        }
      }
    }
  }

  private fun trackPushDisabledEvent(action: String) {
    eventsManager.log(
        SimpleTagEvent(
            "push_disabled_alert", action, Build.VERSION.SDK_INT.toString()
        )
    )
  }

  fun onSearchClick(text: String) {
    search(text, 0L)
  }

  fun onSearchTextChanged(text: String) {
    search(text, SEARCH_DELAY)
  }

  fun onSearchClearClick() {
    setSearchMode(false)
  }

  private fun setSearchMode(search: Boolean) {
    // Entering search clears old results. Leaving it reloads the full list if that list was
    // dropped, for example by onChatsUpdated during search.
    if (isSearchMode != search) {
      isSearchMode = search
      if (search) {
        searchResults = emptyList()
      } else if (chats.isEmpty()) {
        loadChats()
      }
      showItems()
    }
  }

  fun search(input: String, delay: Long) {
    val text = input.trim()
    // Comparing trimmed text means that typing a trailing space doesn't start another request.
    if (searchText == text) return
    searchText = text

    // Cancels any pending debounce, running search or list load that would otherwise write stale
    // results.
    loadChatsJob?.cancel()

    // "ab" turns on search mode with no results and no API call, while "" leaves search mode.
    if (text.length < MIN_QUERY_LENGTH) {
      loading = Loading.NONE
      setSearchMode(text.isNotEmpty())
      searchResults = emptyList()
      showItems()
      return
    }

    setSearchMode(true)
    // Set directly to NON_BLOCKING so showItems doesn't flash the no-results message while the
    // request is pending.
    loading = Loading.NON_BLOCKING
    showItems()

    loadChatsJob = launch {
      // The debounce wait; the next keystroke cancels this job before the request is sent.
      delay(delay)
      val result =
        api.chatsSearch(text)
      showLoading(Loading.NONE)
      when (val handled = result.handleErrors { showMessage(R.string.connection_error) }) {
        is NetworkResult.Success -> {
          with(handled.result) {
            searchResults = chats
            // A blank next URL is stored as null, which ends paging in loadMoreSearchResults and
            // removes the footer.
            searchNextUrl = nextUrl.takeIf { !it.isNullOrEmpty() }
            isSearchMode = true
            showItems()
          }
        }
        else -> {
        }
      }
    }
  }

  private fun loadMoreSearchResults() {
    val nextUrl = searchNextUrl
    // Does nothing when there is no further page or when another load is running.
    if (nextUrl == null || loading != Loading.NONE) return
    loadChatsJob?.cancel()
    showLoading(Loading.LIST)
    loadChatsJob = launch {
      val result =
        api.chatsSearchNext(nextUrl)
      showLoading(Loading.NONE)
      when (val handled = result.handleErrors { showMessage(R.string.connection_error) }) {
        is NetworkResult.Success -> {
          with(handled.result) {
            searchResults = searchResults + chats
            searchNextUrl = this.nextUrl.takeIf { !it.isNullOrEmpty() }
            isSearchMode = true
            showItems()
          }
        }
        else -> {
        }
      }
    }
  }

  /**
   * Only stored here; onShow applies it when the screen comes back.
   */
  fun setFirstVisiblePosition(position: Int, extraOffset: Int) {
    firstVisiblePosition = position
    firstVisiblePositionExtraOffset = extraOffset
  }

  override fun onCleared() {
    super.onCleared()
    socketListenerJob?.cancel()
  }

  fun onScrollPositionChanged(atTop: Boolean) {
    // isAtTop decides whether onChatsUpdated replaces the list or merges into it.
    isAtTop = atTop
    event(ChatViewModel.ShowScrollToNewestButton(!atTop))
  }

  fun onScrollToNewestClick() {
    // Set at once so an update arriving during the smooth scroll replaces the list.
    isAtTop = true
    event(ScrollToPosition(0, 0, true))
  }

  /**
   * Returns false when the back press was used to leave search, and true when the caller should
   * handle it.
   */
  fun onBackClick(): Boolean {
    if (isSearchMode) {
      setSearchMode(false)
      return false
    }
    return true
  }
}
