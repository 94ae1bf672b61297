/*
 * Drives a two-step flow for confirming a new phone number: a send step asks the server to text a
 * code, then an enter-code step submits it. onCreateViewModel puts the phone from the arguments
 * into the UI state, and both network actions read it from there. A deadline for entering the code
 * is saved in user preferences so onShow can reopen the enter-code step while that deadline is
 * still ahead. Both actions do nothing while loading, and their results reach the view through
 * uiState, events and messages.
 */
package ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.SettingsPhoneAddSmsRequest
import ng.jiji.app.api.model.response.SettingsPhoneAddCodeResponse
import ng.jiji.app.api.model.response.SettingsPhoneAddSmsResponse
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch

/**
 * Settings phone addition by SMS
 */
class PhoneAddConfirmSmsViewModel @Inject constructor(
    private val jijiApi: JijiApi,
    private val profileManager: ProfileManager,
    private val userPreferences: UserPreferences
) : BaseViewModel() {

    /**
     * Deadline in epoch milliseconds; the default 0 is always in the past, so the send step is
     * shown.
     */
    private var enterCodeEndTime: Long = userPreferences.restoreLong(ENTER_CODE_END_TIME, 0L)

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    object Success : Event
    object FocusCode : Event
    object RequiredCode : Event
    data class ShowCodeError(val restOfAttempts: Int) : Event

    /**
     * showSendMe picks the send step (true) or the enter-code step; resendNextTime carries the
     * deadline.
     */
    data class UiState(
        var phone: String = "",
        var showSendMe: Boolean = true,
        var messageSent: String = "",
        var resendNextTime: Long = 0L,
        var enableRetry: Boolean = false
    )

    companion object {
        const val ENTER_CODE_END_TIME = "enter_code_end_time"
        /**
         * Used when the server returns no canResend value.
         */
        const val DEFAULT_ENTER_CODE_TIME_IN_SECONDS = 180

        const val ARG_PHONE = "ARG_PHONE"
    }

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        val phone = arguments?.get(ARG_PHONE).orEmpty()

        if (phone.isEmpty()) close()

        _uiState.value = UiState(phone = phone)
    }

    /**
     * Restores only showSendMe and the deadline, so messageSent stays empty after returning to the
     * page.
     */
    override fun onShow() {
        if (profileManager.profile == null) {
            // close this page if we aren't logged-in
            close()
        } else if (enterCodeEndTime > System.currentTimeMillis()) {
            // show enter code
            _uiState.update { it.copy(showSendMe = false, resendNextTime = enterCodeEndTime) }
        }
    }

    ///////////////////
    /// USER EVENTS ///

    fun onSendClick() {
        // Ignores repeated taps while a request is still running.
        if (loading != Loading.NONE) return

        showLoading(Loading.BLOCKING)
        launch {
            val phone = _uiState.value.phone

            val networkResult = jijiApi.settingsPhoneAddSms(phone)

            // Loading is cleared before the result is inspected, so the screen is unblocked on
            // success and on error.
            showLoading(Loading.NONE)

            (handleErrors(networkResult) as? NetworkResult.Success<SettingsPhoneAddSmsResponse>)?.run {
                val message = result.message.orEmpty()

                if (result.isSuccess) {
                    val canResend = result.canResend
                    // Example: canResend 60 gives now + 60,000 ms; a null canResend gives now +
                    // 180,000 ms.
                    enterCodeEndTime = System.currentTimeMillis() + (canResend ?: DEFAULT_ENTER_CODE_TIME_IN_SECONDS) * 1000
                    userPreferences.storeLong(ENTER_CODE_END_TIME, enterCodeEndTime)

                    // enableRetry is true only when the server supplied canResend.
                    _uiState.update { it.copy(showSendMe = false, messageSent = message, resendNextTime = enterCodeEndTime, enableRetry = canResend != null) }
                    event(FocusCode)
                } else {
                    // Falls back to a generic string resource when the server sends no text.
                    if (message.isEmpty()) {
                        showMessage(R.string.bad_request)
                    } else {
                        showMessage(message)
                    }
                }
            }
        }
    }

    fun onVerifyCodeClick(code: String) {
        if (loading != Loading.NONE) return

        // An empty code emits RequiredCode and makes no API call.
        if (code.isEmpty()) {
            event(RequiredCode)
        } else {

            showLoading(Loading.BLOCKING)
            launch {
                val phone = _uiState.value.phone
                val networkResult = jijiApi.settingsPhoneAddCode(phone, SettingsPhoneAddSmsRequest(code))

                showLoading(Loading.NONE)

                (handleErrors(networkResult) as? NetworkResult.Success<SettingsPhoneAddCodeResponse>)?.run {
                    if (result.isSuccess) {
                        event(Success)
                    } else {
                        val message = result.message.orEmpty()
                        if (message.isNotEmpty()) {
                            showMessage(message)
                        }
                        val restOfAttempts = result.restOfAttempts
                        // Example: restOfAttempts 2 emits ShowCodeError(2); at 0 or below no error
                        // event is sent and retry is disabled instead.
                        if (restOfAttempts > 0) {
                            event(ShowCodeError(restOfAttempts))
                        } else {
                            _uiState.update { it.copy(enableRetry = false) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Going back to the send step does not clear the stored deadline, so a later onShow can switch
     * to the enter-code step again.
     */
    fun onBackClick() {
        if (_uiState.value.showSendMe) {
            close()
        } else {
            _uiState.update { it.copy(showSendMe = true) }
        }
    }
}
