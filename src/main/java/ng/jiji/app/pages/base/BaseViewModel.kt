/*
 * Base for screen view models: it keeps a loading and error view state exposed as LiveData, and a
 * channel of one-shot events that the screen collects as a flow. Network results pass through
 * handleErrors, which sends errors to onRequestFailure or onConnectionError unless the caller
 * passes its own handlers. onRequestFailure turns an HTTP code into a Status and its message into
 * a JSON body, then checkResponseSuccess picks the reaction as state changes and events.
 * setArguments runs onCreateViewModel only when the arguments map is not yet marked restored.
 */
package ng.jiji.app.pages.base

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.app.api.PageRequest
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.ui.settings.user.blocked.UserBlockedFragment
import ng.jiji.app.ui.settings.user.duplicate.UserDuplicateFragment
import ng.jiji.app.common.entities.profile.BlockedInfo
import ng.jiji.networking.base.NetworkResponse
import ng.jiji.utils.interfaces.Status
import ng.jiji.utils.json.JSON
import org.json.JSONObject
import timber.log.Timber

abstract class BaseViewModel : ViewModel() {

    companion object {
        /**
         * Key written into the arguments map with the value "true" once onCreateViewModel has run
         * for that map.
         */
        const val ARG_RESTORED = "arg_restored"
    }

    /* ---  view state ---- */

    val _viewState = MutableStateFlow(ViewState())
    /**
     * Observers of this LiveData see every update made to _viewState, including the copies made by
     * the loading setter.
     */
    val viewState: LiveData<ViewState> = _viewState.asLiveData()
    var loading: Loading
        get() = _viewState.value.loading
        /**
         * Only subclasses can set it, and each set replaces the state with a copy so the flow
         * emits a new value.
         */
        protected set(value) = _viewState.update { it.copy(loading = value) }

    fun setArguments(arguments: HashMap<String, String>?) {
        // toBoolean gives true only for "true" in any case, so a missing key or any other value
        // counts as not restored.
        val restored = arguments?.get(ARG_RESTORED)?.toBoolean() ?: false
        if (!restored) {
            // The flag is written into the caller's map, so a second call with the same map skips
            // creation; with null arguments a fresh map is made and discarded, so every such call
            // creates again.
            val args = arguments ?: hashMapOf()
            args[ARG_RESTORED] = true.toString()
            // Clears any stale loading or error before subclass setup runs.
            _viewState.update { it.copy(loading = Loading.NONE, error = Error.NONE) }
            // Passes the original reference, which may be null or now holds ARG_RESTORED.
            onCreateViewModel(arguments)
        }
    }

    open fun onShow() {}

    /**
     * By default a retry just repeats the work done on show.
     */
    open fun onRetry() = onShow()

    /* ---  events ---- */

    interface Event

    class Close : Event

    class GoHome : Event
    object RecreateActivity : Event
    class OpenLink(
        val url: String,
        val source: DeepLinkSource,
        val title: String = "",
    ) : Event

    class OpenWebFragment(
        val url: String,
        val title: String,
    ) : Event

    class OpenBrowser(
        val url: String,
        val title: String = "",
    ) : Event

    class ShareLink(val link: String) : Event

    data class ShowYouTubeActivity(val videoId: String) : Event

    data class ShowFbVideo(val videoUrl: String) : Event

    object ShowRateAppDialog : Event

    data class ShowConfirmMessageCloseDialog(val message: String) : Event

    data class ShowMessageRes(
        val messageRes: Int,
        val messageType: Int = 2000,
        @DrawableRes val iconRes: Int = 0,
    ) : Event

    data class ShowMessage(
        val message: String,
        val messageType: Int = 2000,
        @DrawableRes val iconRes: Int = 0,
    ) : Event

    data class ShowToastMessage(
        val message: String = "",
        @StringRes val messageRes: Int = 0
    ) : Event

    @Deprecated(message = "Do not use")
    class OpenPage(val pageRequest: PageRequest) : Event

    class OpenPageWithAnim(
        val pageRequest: PageRequest,
        val navigationParams: NavigationParams
    ) : Event

    class ScrollToPosition(
        val position: Int,
        val offset: Int = 0,
        val smooth: Boolean = false,
    ) : Event

    class ResolveAuthErrorForRequest(
        val goHome: Boolean,
        val userAction: UserAction
    ) : Event

    class ShowActionNotAllowedDialog(
        val message: String?,
        val unknownActionRequired: Boolean,
    ) : Event

    class NetworkError(
        val status: Status,
        val code: Int,
        val body: JSONObject?
    ) : Event

    /**
     * Default channel capacity is rendezvous, so each send waits for a collector; receiveAsFlow
     * hands each event to one collector only.
     */
    private val _events = Channel<Event>()
    val events = _events.receiveAsFlow()

    /**
     * Returns at once; the send runs in viewModelScope, so an undelivered event is dropped when
     * the model is cleared.
     */
    fun event(event: Event) {
        viewModelScope.launch {
            _events.send(event)
        }
    }

    fun close() {
        event(Close())
    }

    protected open fun onCreateViewModel(arguments: HashMap<String, String>?) {
    }

    fun showMessage(resId: Int, @Status.MessageType messageType: Int = 1000) {
        event(ShowMessageRes(resId, messageType))
    }

    fun showMessage(message: String, @Status.MessageType messageType: Int = 1000) {
        event(ShowMessage(message, messageType))
    }

    override fun onCleared() {
        super.onCleared()
        Timber.e("$this cleared")
    }

    /**
     * Example: code 403 with a JSON message gives S_USER_BLOCKED and the parsed body; 500 with
     * text "Bad" gives S_ERROR and the text wrapped under "error"; a null message gives a null
     * body.
     */
    protected open fun onRequestFailure(code: Int, message: String?) {
        val status = when (code) {
            401 -> Status.S_UNAUTHORIZED
            412 -> Status.S_USER_SUSPECTED
            403 -> Status.S_USER_BLOCKED
            404 -> Status.S_NOT_FOUND
            else -> Status.S_ERROR
        }
        val body = message?.let {
            try {
                JSONObject(it)
            } catch (e: Exception) {
                e.printStackTrace()
                JSON.obj("error", message)
            }
        }
        // The Boolean result is ignored here; only the side effects of checkResponseSuccess
        // matter.
        checkResponseSuccess(NetworkResponse<Any>(status, body))
    }

    protected open fun onConnectionError(e: Throwable) {
        // The throwable is not used; every connection failure gets the same state and message.
        _viewState.update { it.copy(error = Error.NO_CONNECTION) }
        showMessage(R.string.connection_error)
    }

    /**
     * The same handling for a result passed as an argument; [errorHandler] is another name for the
     * no-connection handler.
     */
    // JvmName: the extension below has the same JVM signature.
    @JvmName("handleErrorsOf")
    protected fun <T : Any> handleErrors(
        result: NetworkResult<T?>,
        onError: ((NetworkResult.Error) -> Unit)? = null,
        onNoConnection: ((NetworkResult.NoConnection) -> Unit)? = null,
        errorHandler: ((NetworkResult.NoConnection) -> Unit)? = null,
    ): NetworkResult<T> = result.handleErrors(onError, onNoConnection ?: errorHandler)

    /**
     * invoke on a handler returns Unit, which is non-null, so the elvis fallback runs only when no
     * handler was passed.
     */
    protected fun <T : Any> NetworkResult<T?>.handleErrors(
        onError: ((NetworkResult.Error) -> Unit)? = null,
        onNoConnection: ((NetworkResult.NoConnection) -> Unit)? = null,
        errorHandler: ((NetworkResult.NoConnection) -> Unit)? = null,
    ): NetworkResult<T> {
        // errorHandler is used only when onNoConnection is null.
        val onNoConnection = onNoConnection ?: errorHandler
        when (this) {
            is NetworkResult.Error -> {
                onError?.invoke(this) ?: onRequestFailure(code, error)
            }

            is NetworkResult.NoConnection -> {
                onNoConnection?.invoke(this) ?: onConnectionError(exception)
            }

            else -> {}
        }
        // Every variant, handled or not, is returned as the same object, so callers can keep
        // chaining on it.
        @Suppress("UNCHECKED_CAST")
        return (this as NetworkResult<T>)
    }

    /**
     * Returns true only for statuses not listed below, such as success; any handled error status
     * returns false.
     */
    protected open fun checkResponseSuccess(response: NetworkResponse<*>): Boolean {
        when (response.status) {
            Status.S_UNAUTHORIZED -> {
                // Read before clearProfile, which would otherwise make the profile always look
                // absent.
                val goHome = (ProfileManager.getInstance().profile == null)
                ProfileManager.getInstance().clearProfile()

                event(
                    ResolveAuthErrorForRequest(
                        goHome = goHome,
                        userAction = UserAction.HTTP_401
                    )
                )
            }

            Status.S_ERROR -> {
                // Handled the same way as onConnectionError.
                _viewState.update { it.copy(error = Error.NO_CONNECTION) }
                showMessage(R.string.connection_error)
            }

            Status.S_USER_BLOCKED -> {
                // Agents, and responses without a body, get the same generic message; only a body
                // yields a BlockedInfo.
                when {
                    ProfileManager.getInstance().isAgent -> {
                        showMessage(R.string.agent_action_not_allowed)
                    }

                    response.errorBody == null -> {
                        showMessage(R.string.agent_action_not_allowed)
                    }

                    response.errorBody != null -> {

                        val blockedInfo = BlockedInfo(response.errorBody)
                        if (blockedInfo.isRedirectRequired) {
                            // "duplicate_user" leads to the duplicate page; every other reason
                            // goes to the blocked page with that reason.
                            val pageRequest = if (blockedInfo.reason == "duplicate_user") {
                                UserDuplicateFragment.makePageRequest()
                            } else {
                                UserBlockedFragment.makePageRequest(blockedInfo.reason)
                            }
                            // Only "seller_verify" opens without clearing history; other redirects
                            // clear the back stack.
                            if (blockedInfo.reason == "seller_verify")
                                event(OpenPage(pageRequest))
                            else
                                event(OpenPageWithAnim(pageRequest, NavigationParams.CLEAR_HISTORY()))
                        } else {
                            val message = blockedInfo.title
                            val unknownActionRequired = blockedInfo.isUnknownActionRequired
                            event(ShowActionNotAllowedDialog(message, unknownActionRequired))
                        }
                    }
                }
            }

            Status.S_USER_SUSPECTED,
            Status.S_NOT_FOUND-> {
                // 412 and 404 end here and share the BAD_REQUEST state and message.
                _viewState.update { it.copy(error = Error.BAD_REQUEST) }
                showMessage(R.string.error_please_try_again_later)
            }

            else -> {
                return true
            }
        }
        return false
    }

    /* ---  view state & tools ---- */

    @Parcelize
    enum class Loading : Parcelable {
        BLOCKING,
        NON_BLOCKING,
        LIST,
        NONE
    }

    fun showLoading(loading: Loading, error : Error?= null) {
        // With a null error only loading changes and the current error stays; otherwise both
        // change in one update.
        if (error == null) {
            _viewState.update { it.copy(loading = loading) }
        } else {
            _viewState.update { it.copy(loading = loading, error = error) }
        }
    }

    @Parcelize
    enum class Error : Parcelable {
        NO_CONNECTION,
        BAD_REQUEST,
        NONE
    }

    /**
     * Parcelable so the state can be saved; fields are var, but updates in this class go through
     * copy.
     */
    @Parcelize
    data class ViewState(
        var loading: Loading = Loading.NONE,
        var error: Error = Error.NONE
    ) : Parcelable

}
