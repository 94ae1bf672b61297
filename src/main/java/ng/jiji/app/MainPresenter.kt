/*
 * Drives the main container screen. It rebuilds or starts the navigation stack and runs one-time
 * startup work: refreshing expired data, first-launch and device analytics, migrating preferences,
 * and install-referrer tracking. It routes bottom-tab taps and HTTP error statuses to pages,
 * alerts or sign-in. It also turns chat socket messages and new-message pushes into notifications.
 * Boolean and long keys in AppPreferences and UserPreferences carry state across launches, so each
 * one-time step runs only while its key is unset. The presenter is its own CoroutineScope, and it
 * switches to Dispatchers.Main before touching the view.
 */
package ng.jiji.app

import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager

import com.android.installreferrer.api.ReferrerDetails

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ng.jiji.analytics.events.Event
import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.app.api.DeeplinkTaskRequest
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.response.ChatsResponse
import ng.jiji.app.client.ChatWebSocketClient
import ng.jiji.app.client.ChatWebSocketMessage
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.config.Flags
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.config.identity.DeviceInfoPrefs
import ng.jiji.app.deeplinks.DeepLink
import ng.jiji.app.fcm.NotificationUtils
import ng.jiji.app.fcm.UtilGCM
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.navigation.IRouter
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.storage.managers.IDBUpdateManager
import ng.jiji.app.ui.chats.ChatsFragment
import ng.jiji.app.ui.post_ad.PostAdFragment
import ng.jiji.app.ui.saved.SavedFragment
import ng.jiji.app.ui.settings.user.blocked.UserBlockedFragment
import ng.jiji.app.ui.settings.user.duplicate.UserDuplicateFragment
import ng.jiji.app.ui.util.referrerToParams
import ng.jiji.app.windows.main.IMainContainerView
import ng.jiji.app.common.entities.profile.BlockedInfo
import ng.jiji.utils.collections.Sets
import ng.jiji.utils.interfaces.Status
import ng.jiji.utils.texts.Strings

import org.json.JSONObject

class MainPresenter @Inject constructor(
    val api: JijiApi,
    val view: IMainContainerView,
    val router: IRouter,
    val chatWebSocketClient: ChatWebSocketClient,
    val profileManager: ProfileManager,
    val eventLogger: IEventsLogger,
    val appPreferences: AppPreferences,
    val userPreferences: UserPreferences
) : CoroutineScope {

    /**
     * Coroutine that collects chat socket messages. It is null until the first onShow with a
     * profile, replaced on each later onShow and cancelled by onHide.
     */
    private var socketListenerJob: Job? = null

    /**
     * With a SupervisorJob, a failing child launch (for example a chats API call throwing) does
     * not cancel its siblings or the scope. A launch without an explicit dispatcher runs on
     * Default.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    /**
     * If a saved page exists, it is put on top of the router stack once: it is added when the
     * stack is empty or when the back request is a different layout, and skipped when the layouts
     * match. With no saved page, the start request replaces whatever is shown.
     */
    fun presentRestoredState(savedInstanceState: Bundle?, currentPageRequest: PageRequest?) {
        if (currentPageRequest != null) {
            when (val request = router.backRequest()) {
                null -> router.addToStack(currentPageRequest)
                else -> if (request.layout != currentPageRequest.layout) {
                    router.addToStack(currentPageRequest)
                }
            }
            // Page bars are restored only in this branch; the start-page branch relies on
            // openWithAnim.
            view.restorePageBars()
        } else {
            router.openWithAnim(router.startRequest(), NavigationParams.REPLACE())
        }

        view.setupAppUIForProfile(ProfileManager.getInstance().profile)
    }

    /**
     * Order on a fresh start: refresh expired data, log one-time events, open the start page, then
     * handle the launch intent so its page opens after the start page, and finally set up profile
     * UI.
     */
    fun presentInitialState(intent: Intent?) {
        for (manager in JijiApp.app().getDBUpdateManagers()) {
            if (manager.isDataExpired){
                manager.updateData()
            }
        }

        // The device event is logged only for a positive rating and only while "tracked_rating" is
        // false. A rating of 0 leaves the flag unset, so the check runs again on every later
        // start.
        if (DeviceInfoPrefs.emulatorRating() > 0 && !appPreferences.restoreBoolean(
                "tracked_rating",
                false
            )){
            eventLogger.log(Event.DeviceRating(
                DeviceInfoPrefs.emulatorRating(),
                Strings.join(";", arrayOf<String?>(
                    Build.PRODUCT,
                    Build.MANUFACTURER,
                    Build.BRAND,
                    Build.DEVICE,
                    Build.MODEL,
                    Build.HARDWARE,
                    Build.FINGERPRINT))
            ))
            appPreferences.storeBoolean("tracked_rating", true)
        }
        
        // FirstLaunch fires once per install: the flag is written right after logging and is only
        // reset if app preferences are cleared.
        if (!appPreferences.restoreBoolean(
                "user_tracked_install",
                false
            )
        ) {
            eventLogger.log(Event.FirstLaunch)
            appPreferences.storeBoolean("user_tracked_install", true)
        }

        router.openWithAnim(router.startRequest(), NavigationParams.REPLACE())

        if (intent != null) {
            handleIntent(intent)
        }

        view.setupAppUIForProfile(profileManager.profile)
    }

    /**
     * Cancelling first keeps repeated onShow calls from running two collectors on the same flow.
     * Guests get no socket connection, but any earlier listener is still cancelled.
     */
    fun onShow() {
        socketListenerJob?.cancel()
        if (profileManager.hasProfile()) {
            chatWebSocketClient.connectIfNeeded()
            // Collection runs on IO. onSocketMessage starts its own coroutine for the API call and
            // moves to Main for view work.
            socketListenerJob = launch(Dispatchers.IO) {
                chatWebSocketClient.messages.collect { message -> onSocketMessage(message) }
            }
        }
    }

    /**
     * Only the listener is stopped; the socket connection itself is left to chatWebSocketClient.
     */
    fun onHide() {
        socketListenerJob?.cancel()
    }

    /**
     * The migration flag is written before copying, so if reading the default SharedPreferences
     * throws, the copy is not retried on later starts. Install tracking and FCM registration run
     * on every call.
     */
    fun handleAppStarted() {
        if (!appPreferences.restoreBoolean("migrated_to_app_preferences", false)) {
            appPreferences.storeBoolean("migrated_to_app_preferences", true)
            try {
                // Keys are renamed on copy: "last_presented_demo_time" to "last_demo_time",
                // "got_install_params" to "retrieved_install_params", "user_made_region_choose" to
                // "check_deeplink". Missing keys fall back to 0 or false, so a fresh install
                // writes those defaults.
                val sp = PreferenceManager.getDefaultSharedPreferences(view.getApplicationContext())
                val last_presented_demo_time = sp.getLong("last_presented_demo_time", 0)
                val sent_install_params = sp.getBoolean("sent_install_params", false)
                val got_install_params = sp.getBoolean("got_install_params", false)
                val check_region_choose = sp.getBoolean("user_made_region_choose", false)

                appPreferences.storeLong("last_demo_time", last_presented_demo_time)
                appPreferences.storeBoolean("sent_install_params", sent_install_params)
                appPreferences.storeBoolean("retrieved_install_params", got_install_params)
                appPreferences.storeBoolean("check_deeplink", check_region_choose)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        trackInstallParamsOnce()
        // ensure that GCM ID is up-to-date and is sent to backend
        UtilGCM.ensureFCMRegisteredAndSentToBackend()
    }

    /**
     * If install params were already sent, nothing happens. If they were retrieved earlier but not
     * sent, the stored "install_source" is resent, or both flags are set when it is empty.
     * Otherwise the view is asked to request the referrer, and onInstallReferrerReceived processes
     * a ReferrerDetails.
     */
    private fun trackInstallParamsOnce() {

        if (!Flags.isActive("app_10960")) {
            // tracking turned off
            return
        }

        // Because of the early return above, isExperiment is always true here, so the branch rests
        // only on trackedInstallParams.
        val isExperiment = Flags.isActive("app_10960")
        val trackedInstallParams =
            appPreferences.restoreBoolean("sent_install_params", false)
        if (isExperiment && !trackedInstallParams) {
            if (appPreferences.restoreBoolean("retrieved_install_params", false)) {
                // we have got params, but we have not sent them
                // and, may be, we have not signed in / up

                val referrer = appPreferences.restoreString("install_source", "")
                if (referrer.isEmpty()) {
                    appPreferences.storeBoolean("retrieved_install_params", true)
                    appPreferences.storeBoolean("sent_install_params", true)
                } else {
                    // The map is made mutable so sendInstallParams can add "adid".
                    val params = referrerToParams(referrer).toMutableMap()
                    sendInstallParams(params)
                }
            } else {
                view.requestInstallReferrer()
            }
        }
    }

    /**
     * The attribution event is logged for every referrer, with "null" standing in for a missing
     * value or version. A null referrer ends tracking without a request. Any other value is turned
     * into params, stored, and sent.
     */
    fun onInstallReferrerReceived(referrer: ReferrerDetails) {
        val referrerValue = referrer.getInstallReferrer()
        val referrerClickTimestampSeconds: Long = referrer.getReferrerClickTimestampSeconds()
        val installBeginTimestampSeconds: Long = referrer.getInstallBeginTimestampSeconds()
        val installVersion = referrer.getInstallVersion()
        if (referrerValue == null) {
            eventLogger.log(
                Event.SimpleTagEvent(
                    "attribution_data",
                    "null",
                    installVersion ?: "null"
                )
            )
            appPreferences.storeBoolean("retrieved_install_params", true)
            appPreferences.storeBoolean("sent_install_params", true)
        } else {
            eventLogger.log(
                Event.SimpleTagEvent(
                    "attribution_data",
                    referrerValue,
                    installVersion ?: "null"
                )
            )
            val params = referrerToParams(referrerValue).toMutableMap()
            if (installVersion != null) {
                params["version"] = installVersion
            }
            // Timestamps of 0 or less are left out. A click time of 123 becomes "ref_click_time" =
            // "123".
            if (referrerClickTimestampSeconds > 0) {
                params["ref_click_time"] =
                    referrerClickTimestampSeconds.toString()
            }
            if (installBeginTimestampSeconds > 0) {
                params["install_time"] = installBeginTimestampSeconds.toString()
            }

            // An empty referrer removes "install_source" rather than storing "", so
            // trackInstallParamsOnce sees it as absent either way.
            if (referrerValue.isEmpty()) {
                appPreferences.remove("install_source")
            } else {
                appPreferences.storeString("install_source", referrerValue)
            }
            // This writes "got_install_params"; the "retrieved_install_params" and
            // "sent_install_params" flags are set only inside sendInstallParams.
            appPreferences.storeBoolean("got_install_params", true)
            sendInstallParams(params)
        }
    }

    /**
     * For a signed-in user, the advertising ID is added and the API call runs synchronously on
     * AsyncTask's serial background executor. Both flags are set only when the call succeeds with
     * an OK status, so a failure or exception leaves them false and handleAppStarted tries again.
     * For a guest, both flags are set at once and the params are never sent.
     */
    private fun sendInstallParams(params: MutableMap<String, String>) {
        if (profileManager.hasProfile()) {
            AsyncTask.SERIAL_EXECUTOR.execute(Runnable {
                try {
                    val adID = JijiApp.app().getDeviceIDProvider().getDeviceAdvertisingId()
                    params["adid"] = adID
                    val result = JijiApp.app()
                        .getApi().trackInstallParams(params)
                    if (result != null && result.isSuccess && result.getResult().isStatusOk()) {
                        // The preference writes are posted to the main looper instead of running
                        // on the executor thread.
                        Handler(Looper.getMainLooper()).post(Runnable {
                            appPreferences.storeBoolean(
                                "retrieved_install_params",
                                true
                            )
                            appPreferences.storeBoolean("sent_install_params", true)
                        })
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
        } else {
            appPreferences.storeBoolean(
                "retrieved_install_params",
                true
            )
            appPreferences.storeBoolean("sent_install_params", true)
        }
    }

    /**
     * Task deep links are performed against the view right away, and null is returned so the
     * caller opens no page. Any other result of parseDeepLink, null included, is returned
     * unchanged.
     */
    fun handleDeepLink(url: String?, source: DeepLinkSource?): PageRequest? {
        val request = DeepLink.parseDeepLink(url, source)
        if (request is DeeplinkTaskRequest) {
            DeepLink.performTask(view, request)
            return null
        }

        return request
    }

    /**
     * If no request can be built from the intent, nothing opens.
     */
    fun handleIntent(intent: Intent?) {
        val request = DeepLink.requestFromIntent(intent)
        if (request != null) {
            view.openDeeplinkRequest(request)
        }
    }

    /**
     * On the messages, profile, saved and post-ad tabs, guests get a login request carrying the
     * target page, and signed-in users get that page opened. On the home, saved and post-ad tabs,
     * agents are sent to agent pages with a plain open. Each user path logs "tab_bar_action"
     * tagged "user" or "guest". Tab ids not listed here are ignored.
     */
    fun handleTabClick(tabId: Int) {
        if (tabId == R.id.tab_msg) {
            val request = ChatsFragment.makePageRequest()
            if (profileManager.hasProfile()) {
                eventLogger.log(
                    Event.SimpleTagEvent(
                        "tab_bar_action",
                        "messages", "user"
                    )
                )
                router.removeSamePagesFromHistory(request, 1)
                router.openWithAnim(request, NavigationParams.INSTANT())
            } else {
                view.loginRequest(UserAction.TAB_MESSAGES, request)
                eventLogger.log(
                    Event.SimpleTagEvent(
                        "tab_bar_action",
                        "messages", "guest"
                    )
                )
            }
        } else if (tabId == R.id.tab_user) {
            val request = RequestBuilder.makeProfileHome()
            if (profileManager.hasProfile()) {
                eventLogger.log(
                    Event.SimpleTagEvent(
                        "tab_bar_action",
                        "profile", "user"
                    )
                )
                router.removeSamePagesFromHistory(request, 1)
                router.openWithAnim(request, NavigationParams.INSTANT())
            } else {
                view.loginRequest(UserAction.TAB_PROFILE, request)
                eventLogger.log(
                    Event.SimpleTagEvent(
                        "tab_bar_action",
                        "profile", "guest"
                    )
                )
            }
        } else if (tabId == R.id.tab_home) {
            if (profileManager.isAgent) {
                router.open(RequestBuilder.makeAgent())
            } else {
                // The home tab chooses user or guest by profile != null, while the other tabs use
                // hasProfile().
                eventLogger.log(
                    Event.SimpleTagEvent(
                        "tab_bar_action",
                        "home",
                        if (profileManager.profile != null) "user" else "guest"
                    )
                )
                val request = RequestBuilder.makeHome()
                router.removeSamePagesFromHistory(request, 1)
                router.openWithAnim(request, NavigationParams.INSTANT())
            }
        } else if (tabId == R.id.tab_saved) {
            if (profileManager.isAgent) {
                // Agents of the car or property department get the KPI summary; all other agents
                // get the KPI report.
                if (profileManager.isAgentOfCarOrPropertyDepartment) {
                    router.open(RequestBuilder.makeAgentKPISummary())
                } else {
                    router.open(RequestBuilder.makeAgentKPIReport())
                }
            } else {
                val request = SavedFragment.makePageRequest()
                if (profileManager.hasProfile()) {
                    router.removeSamePagesFromHistory(request, 1)
                    router.openWithAnim(request, NavigationParams.INSTANT())
                    eventLogger.log(
                        Event.SimpleTagEvent(
                            "tab_bar_action",
                            "favorites", "user"
                        )
                    )
                } else {
                    view.loginRequest(UserAction.TAB_FAV, request)
                    eventLogger.log(
                        Event.SimpleTagEvent(
                            "tab_bar_action",
                            "favorites", "guest"
                        )
                    )
                }
            }
        } else if (tabId == R.id.tab_postad) {
            // route to post ad
            if (profileManager.isAgent) {
                router.open(RequestBuilder.makeAgentCarCompanies())
            } else {
                val request = PostAdFragment.makePageRequest(null)
                if (profileManager.hasProfile()) {
                    router.removeSamePagesFromHistory(request, 1)
                    // Post ad opens with PUSH, while the other tab pages open with INSTANT.
                    router.openWithAnim(request, NavigationParams.PUSH())
                    eventLogger.log(
                        Event.SimpleTagEvent(
                            "tab_bar_action",
                            "postad", "user"
                        )
                    )
                } else {
                    view.loginRequest(UserAction.TAB_POSTAD, request)
                    eventLogger.log(
                        Event.SimpleTagEvent(
                            "tab_bar_action",
                            "postad", "guest"
                        )
                    )
                }
            }
        }
    }


    /**
     * Returns true when the status is handled here. Null and any status not listed return false,
     * leaving handling to the caller.
     */
    fun handleHttpError(status: Status?, result: JSONObject?): Boolean {
        when (status) {
            Status.S_UNAUTHORIZED -> {
                // The current request is passed along with HTTP_401, so the view can tie the auth
                // error to the page that hit it.
                view.resolveAuthErrorForRequest(UserAction.HTTP_401, router.currentRequest())
                return true
            }
            Status.S_USER_SUSPECTED -> {
                // here we are notifying/showing a toast
                view.showInstantMessage(
                    1000,
                    R.string.suspected_user_default_error
                )
                return true
            }
            Status.S_USER_BLOCKED -> {
                // For agents, a blocked status only shows a message. If isAgent throws, the error
                // is printed and the code falls through to normal blocked-user handling.
                try {
                    if (profileManager.isAgent) {
                        view.showInstantMessage(
                            1000,
                            R.string.agent_action_not_allowed
                        )
                        return true
                    }
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
                handleBlockedUser(result)
                return true
            }
            Status.S_ERROR -> {
                view.showInstantMessage(1000, R.string.connection_error)
                return true
            }
            else -> return false
        }
    }

    /**
     * A null result shows the default alert. Otherwise BlockedInfo decides the outcome. When a
     * redirect is required, the reason "duplicate_user" opens the duplicate page and any other
     * reason, null included, opens the blocked page with that reason; both clear history. Without
     * a redirect, an alert is shown.
     */
    private fun handleBlockedUser(result: JSONObject?) {
        if (result == null) {
            view?.showAlert("This action is not allowed.")
            return
        }


        val blockedInfo = BlockedInfo(result)

        if (blockedInfo.isRedirectRequired) {
            if ("duplicate_user" == blockedInfo.getReason()) {
                val request = UserDuplicateFragment.makePageRequest()
                router.openWithAnim(request, NavigationParams.CLEAR_HISTORY())
            } else {
                val request = UserBlockedFragment.makePageRequest(blockedInfo.getReason())
                router.openWithAnim(request, NavigationParams.CLEAR_HISTORY())
            }
        } else {
            // A null title falls back to the default text. The update hint is appended after a
            // newline when an unknown action is flagged.
            var title =
                if (blockedInfo.getTitle() != null) blockedInfo.getTitle() else "This action is not allowed."
            if (blockedInfo.isUnknownActionRequired) {
                title += "\nTo get more details please update Jiji app."
            }
            view?.showAlert(title)
        }
    }

    fun tryNavigateBack(): Boolean = router.tryNavigateBack()

    /**
     * goHome is checked before clearProfile, because after clearing, hasProfile would no longer be
     * true and the router would stay on the account page. The listed account layouts are then
     * removed from history, so BACK after sign-out cannot reach them.
     */
    fun handleUnauthorized(action: UserAction?, request: PageRequest?) {
        if (profileManager.hasProfile()) {
            router.goHome()
        }

        profileManager.clearProfile()
        view.showSignInDialog(request, action)
        // remove access pages through BACK
        val removeLayoutIds: MutableSet<Int> = Sets.newHashSet(
            R.layout.fragment_my_ads,
            R.layout.fragment_chat,
            R.layout.fragment_profile_stats,
            R.layout.fragment_user_chats,
            R.layout.fragment_user_notifications,
            R.layout.fragment_followers,
            R.layout.fragment_user_settings_v2,
            R.layout.fragment_user_settings_change_pw_v2,
            R.layout.fragment_business_details,
            R.layout.fragment_business_company,
            R.layout.fragment_settings_stores,
            R.layout.fragment_settings_store,
            R.layout.fragment_settings_delivery_options,
            R.layout.fragment_settings_delivery_option,
            R.layout.fragment_settings
        )
        router.removeRequestsFromHistory(removeLayoutIds, 0)

    }

    /**
     * Messages are ignored while activeChatRooms is true. A data item counts when its type is
     * "room_update" or "room_messages" and neither its roomId nor its first roomIds entry is the
     * active room. For example, with active room A, an item for room B counts and an item for room
     * A does not.
     */
    fun onSocketMessage(message: ChatWebSocketMessage) {
        if (chatWebSocketClient.activeChatRooms) {
            return
        }
        val activeChatRoomId = chatWebSocketClient.activeChatRoomId
        val userId = profileManager.userId

        val hasChat = message.data.any { data ->
            val roomIds = data.roomIds
            (data.type == "room_update" ||
                    data.type == "room_messages") &&
                    (data.roomId == null || data.roomId != activeChatRoomId) &&
                    (roomIds.isNullOrEmpty() || activeChatRoomId == null || roomIds.first() != activeChatRoomId)
        }
        if (hasChat) {
            // if we are not displaying any room, but we have new message
            launch(Dispatchers.Default) {
                val adult = if (Flags.isActive("app_19549")) profileManager.isAdult() else null
                // Any non-Success result, or a null chats list, ends the coroutine without
                // notifying. Kept chats are new, not from userId 1, and not last sent by the
                // current user.
                val chats = when (val result = api.chats(null, null, adult)) {
                    is NetworkResult.Success -> result.result.chats
                    else -> null
                }?.filter { it.new && it.userId != 1 && it.lastMessage?.senderId != userId }
                    ?: return@launch

                if (chats.isEmpty()) {
                    return@launch
                }
                // With no stored id greater than 0, only the first chat is shown. Otherwise only
                // chats with a newer last message are shown. For example, with last seen 50 and
                // last messages 48, 53 and 60, the chats with 53 and 60 are shown and 60 is
                // stored.
                val lastSeenID = userPreferences.restoreLong("last_seen_message_id")
                    .takeIf { it > 0L }
                val toShow = if (lastSeenID == null) {
                    listOf(chats.first())
                } else {
                    // get chats with new messages
                    chats.filter { it.lastMessage?.id?.let { id -> id > lastSeenID } ?: false }
                }

                // The highest id is stored before any UI work, so it advances even if the view is
                // finishing and nothing is displayed.
                val maxId = toShow.mapNotNull { it.lastMessage?.id }.maxOrNull()
                if (maxId != null) {
                    userPreferences.storeLong("last_seen_message_id", maxId)
                }

                // isFinishing is checked again after each notification is built, because the IO
                // build suspends and the activity may finish in the meantime.
                withContext(Dispatchers.Main) {
                    if (view.isFinishing) return@withContext
                    val context = view.getActivityContext()
                    toShow.forEach { chat ->
                        val notification = withContext(Dispatchers.IO) {
                            NotificationUtils.createChatNotification(context, chat, null)
                        }
                        if (!view.isFinishing) {
                            view.showPushNotification(notification, chat.userId)
                        }
                    }
                }
            }
        }
    }

    /**
     * The socket client is told about the push first. If the active room is among the pushed
     * chats, the whole batch gets no notification, including chats for other rooms. Otherwise
     * every pushed chat is shown, with no last-seen filtering and no stored id.
     */
    fun onNewMessagesPushNotification(chats: List<ChatsResponse.Chat>) {
        chatWebSocketClient.onPushNotificationReceived(chats)

        if (!chatWebSocketClient.activeChatRooms) {
            // if we are not displaying any room, but we have new message
            val activeChatRoomId = chatWebSocketClient.activeChatRoomId
            if (activeChatRoomId != null && chats.any { it.roomId == activeChatRoomId }) {
                // we already are subscribed to recv message via websockets
                // why make user see notification in UI?
            } else {
                // display notifications
                launch(Dispatchers.Main) {
                    // This launch runs on Main, so as in onSocketMessage the view is reached
                    // on the main thread here.
                    val context = view.getActivityContext()
                    chats.forEach { chat ->
                        val notification = withContext(Dispatchers.IO) {
                            NotificationUtils.createChatNotification(context, chat, null)
                        }
                        if (!view.isFinishing) {
                            view.showPushNotification(notification, chat.userId)
                        }
                    }
                }
            }
        }
    }
}
