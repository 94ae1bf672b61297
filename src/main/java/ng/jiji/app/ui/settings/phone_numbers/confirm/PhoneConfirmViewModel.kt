/*
 * Drives the screen that confirms one profile phone number, either by an SMS code or by a phone
 * call. On each show it loads the user's phones, picks the entry matching the phone passed in the
 * arguments and maps its confirm type and attempts to a status string in UiState, which the view
 * observes as LiveData. The SMS path sends a code and then verifies it. The call path requests a
 * call and then polls the call status in a stored, cancellable job until the server reports an
 * outcome. A confirmed number emits Success with the phone and closes the screen.
 */
package ng.jiji.app.ui.settings.phone_numbers.confirm

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.events.Event as AnalyticsEvent
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.ConfirmPhoneRequest
import ng.jiji.app.api.model.response.SettingsPhonesResponse
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.PhoneAddConfirmSmsViewModel

class PhoneConfirmViewModel @Inject constructor(
    private val jijiApi: JijiApi,
    private val profileManager: ProfileManager,
    private val eventsManager: IEventsManager,
) : BaseViewModel() {

    /**
     * Emitted after a successful SMS or call confirmation, right before close, carrying the
     * confirmed number.
     */
    data class Success(
        val phone: String,
    ) : Event

    /**
     * Carries an absolute epoch-millis deadline for the view's call countdown. It is sent when a
     * call is requested and again whenever onShow resumes tracking.
     */
    data class StartCallTimer(
        val endCheckStatusTime: Long,
    ) : Event

    /**
     * Values written to UiState.status; the view decides what to render from them.
     */
    companion object {
        const val STATUS_CONFIRM_BY_SMS = "CONFIRM_BY_SMS"
        const val STATUS_CONFIRM_BY_CALL = "CONFIRM_BY_CALL"
        const val STATUS_ENTER_SMS_CODE = "ENTER_SMS_CODE"
        const val STATUS_CALL_FAILED_RETRY = "CALL_FAILED_RETRY"
        const val STATUS_CALLING = "CALLING"
        const val STATUS_LIMIT_REACHED = "LIMIT_REACHED"
    }

    private var phone: String = ""
    private var userPhone: SettingsPhonesResponse.UserPhone? = null
    private var checkStatusJob: Job? = null
    /**
     * Epoch millis until which a requested call is tracked. 0 means no call is pending, which is
     * the check checkCallStatusToConfirmPhone relies on.
     */
    private var endCheckStatusTime: Long = 0L
    /**
     * Epoch millis when a new code may be sent, derived from canResend seconds. For example,
     * canResend 60 at now 1_000_000 gives 1_060_000. It keeps its old value when canResend is
     * null.
     */
    private var enterCodeEndTime: Long = 0L

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * Every change goes through copy on the StateFlow, so each update is a new instance; mutating
     * these vars in place would not emit to observers.
     */
    data class UiState(
        var status: String = "",
        var phone: String = "",
        var verifyCodeMessage: String = "",
        var showVerifyCodeRetry: Boolean = false,
        var resendNextTime: Long = 0L,
    )

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)
        // A missing argument leaves the phone empty, and every later API call is keyed by this
        // value.
        phone = arguments?.get("ARG_PHONE").orEmpty()
        if (phone.isEmpty()) close()
        // Starts with no call tracked, so the first onShow does not start polling.
        endCheckStatusTime = 0L
        _uiState.value = UiState(phone = phone)
    }

    override fun onShow() {
        // onShow runs on every return to the screen. It reloads phones and resumes call polling
        // only if a call was requested earlier.
        if (profileManager.profile == null) close()
        loadPhones()
        checkCallStatusToConfirmPhone()
    }

    private fun loadPhones() {
        if (loading != Loading.NONE) return
        // The blocking loader is used only while no phone entry is known yet; reloads use the
        // non-blocking loader so the current content stays usable.
        showLoading(if (userPhone == null) Loading.BLOCKING else Loading.NON_BLOCKING)
        launch {
            val result = jijiApi.settingsPhones()
            showLoading(Loading.NONE)

            (handleErrors(result) as? NetworkResult.Success)?.result?.also { phonesResult ->
                if (phonesResult.isSuccess) {
                    // Matched by exact string equality with the argument phone; with no match
                    // userPhone becomes null and showData closes the screen.
                    userPhone = phonesResult.userPhones.firstOrNull { it.phone == phone }
                    showData()
                } else {
                    // A server-reported failure on the phones list closes the screen.
                    close()
                }
            }
        }
    }

    private fun showData() {
        if (userPhone == null) close()
        userPhone?.let {
            // An "sms" entry with no codeAttempts means no code was sent yet, and with
            // codeAttempts it means a code is awaited. For example, confirmType "sms" with
            // codeAttempts 2 gives STATUS_ENTER_SMS_CODE; any type other than "sms" or "call"
            // gives the limit status.
            val status = when {
                it.confirmType == "sms" && it.codeAttempts == null -> STATUS_CONFIRM_BY_SMS
                it.confirmType == "sms" && it.codeAttempts != null -> STATUS_ENTER_SMS_CODE
                it.confirmType == "call" -> STATUS_CONFIRM_BY_CALL
                else -> STATUS_LIMIT_REACHED
            }
            // canResend is in seconds, so it is scaled to millis before adding to the current
            // time.
            it.canResend?.also { t -> enterCodeEndTime = System.currentTimeMillis() + (t * 1000) }
            _uiState.update { uiState ->
                uiState.copy(
                    status = status,
                    showVerifyCodeRetry = it.canResend != null,
                    resendNextTime = enterCodeEndTime
                )
            }
        }
    }

    fun onSendSmsClick() {
        eventsManager.log(AnalyticsEvent.ConfirmPhoneNumberBySmsClick)
        sendConfirmCode()
    }

    fun onRetrySendSmsClick() {
        eventsManager.log(AnalyticsEvent.SendAgainPhoneNumberConfirmationCodeClick)
        sendConfirmCode()
    }

    private fun sendConfirmCode() {
        // Returns while any loader is showing, so repeated taps cannot send a second code request.
        if (loading != Loading.NONE) return
        launch {
            showLoading(Loading.BLOCKING)
            val sendCodeResult = jijiApi.sendConfirmCode(phone)
            showLoading(Loading.NONE)

            (handleErrors(sendCodeResult) as? NetworkResult.Success)?.result?.also {
                val message = it.message.orEmpty()
                if (it.isSuccess) {
                    it.canResend?.also { t -> enterCodeEndTime = System.currentTimeMillis() + (t * 1000) }
                    _uiState.update { uiState ->
                        uiState.copy(
                            status = STATUS_ENTER_SMS_CODE,
                            verifyCodeMessage = message,
                            showVerifyCodeRetry = it.canResend != null,
                            resendNextTime = enterCodeEndTime
                        )
                    }
                } else {
                    // Falls back to the generic bad-request text when the server sends no message.
                    if (message.isEmpty()) showMessage(R.string.bad_request)
                    else showMessage(message)
                }
            }
        }
    }

    fun onVerifyCodeClick(
        code: String,
    ) {
        if (loading != Loading.NONE) return
        if (code.isEmpty()) {
            // An empty code never reaches the API; the screen gets the required-code event defined
            // by the add-phone SMS view model.
            event(PhoneAddConfirmSmsViewModel.RequiredCode)
            return
        }
        launch {
            showLoading(Loading.BLOCKING)
            eventsManager.log(AnalyticsEvent.VerifyPhoneNumberConfirmationCodeClick)
            val confirmPhoneResult =
                jijiApi.confirmPhone(phone, ConfirmPhoneRequest(code = code))
            showLoading(Loading.NONE)

            (handleErrors(confirmPhoneResult) as? NetworkResult.Success)?.result?.also {
                val message = it.message.orEmpty()
                if (it.isSuccess) {
                    eventsManager.log(AnalyticsEvent.ConfirmPhoneNumberBySmsSuccess)
                    event(ShowToastMessage(message))
                    event(Success(phone))
                    close()
                } else {
                    if (message.isNotEmpty()) showMessage(message)
                    // While attempts remain, the view shows the code error with the remaining
                    // count and the retry state is left untouched. At zero or below, a no-attempts
                    // event is logged and the resend option is hidden.
                    if (it.restOfAttempts > 0) {
                        event(PhoneAddConfirmSmsViewModel.ShowCodeError(it.restOfAttempts))
                        return@also
                    }
                    eventsManager.log(AnalyticsEvent.SmsConfirmationPhoneNumberNoAttemptsLeft)
                    _uiState.update { uiState ->
                        uiState.copy(
                            showVerifyCodeRetry = false
                        )
                    }
                }
            }
        }
    }

    fun onCallMeClick() {
        if (loading != Loading.NONE) return
        launch {
            showLoading(Loading.BLOCKING)
            eventsManager.log(AnalyticsEvent.ConfirmPhoneNumberByCallClick)
            val confirmResult = jijiApi.confirmCall(phone)
            showLoading(Loading.NONE)

            (handleErrors(confirmResult) as? NetworkResult.Success)?.result?.also {
                if (it.isSuccess) {
                    // The call status is tracked for three minutes
                    endCheckStatusTime = System.currentTimeMillis() + (3 * 60 * 1000)
                    event(StartCallTimer(endCheckStatusTime))
                    _uiState.update { uiState ->
                        uiState.copy(
                            status = STATUS_CALLING
                        )
                    }
                    // The first status check waits 10 seconds after the call request succeeds.
                    getPhoneCallStatus(checkTimeout = 10_000)
                } else {
                    eventsManager.log(AnalyticsEvent.CallConfirmationPhoneNumberNoAttemptsLeft)
                    val message = it.message
                    if (message.isNullOrEmpty()) showMessage(R.string.bad_request)
                    else showMessage(message)
                }
            }
        }
    }

    private fun checkCallStatusToConfirmPhone() {
        if (endCheckStatusTime > 0L) {
            // Cancels any earlier polling job so that showing the screen again does not leave two
            // polling loops running; timeout 0 checks at once.
            checkStatusJob?.cancel()
            event(StartCallTimer(endCheckStatusTime))
            getPhoneCallStatus(checkTimeout = 0)
        }
    }

    private fun getPhoneCallStatus(checkTimeout: Long) {
        // The job is stored so that checkCallStatusToConfirmPhone can cancel it. Each
        // "in_progress" reply launches a new job and overwrites this field.
        checkStatusJob = launch {
            delay(checkTimeout)
            showLoading(Loading.NON_BLOCKING)
            val statusResult = jijiApi.phoneCheckCallStatus(phone)
            showLoading(Loading.NONE)

            (handleErrors(statusResult) as? NetworkResult.Success)
                ?.result?.also { phoneCheckResult ->
                    if (phoneCheckResult.isSuccess) {
                        // Only a successful check response reaches this point; the server's action
                        // string chooses between finishing, polling again and ending the attempt.
                        when (phoneCheckResult.action) {
                            "finished" -> {
                                eventsManager.log(AnalyticsEvent.ConfirmPhoneNumberByCallSuccess)
                                val message = phoneCheckResult.message.orEmpty()
                                event(ShowToastMessage(message))
                                event(Success(phone))
                                close()
                            }

                            "in_progress" -> {
                                // The call is still active, so the status is checked again 5
                                // seconds later.
                                getPhoneCallStatus(checkTimeout = 5000)
                            }

                            else -> {
                                // Any other action ends tracking, so the next onShow will not
                                // resume polling.
                                endCheckStatusTime = 0L
                                if (phoneCheckResult.limitReached) {
                                    eventsManager.log(AnalyticsEvent.CallConfirmationPhoneNumberNoAttemptsLeft)
                                    _uiState.update { state ->
                                        state.copy(
                                            status = STATUS_LIMIT_REACHED
                                        )
                                    }
                                } else {
                                    eventsManager.log(AnalyticsEvent.ConfirmPhoneNumberByCallFailed)
                                    // callAttempts comes from the entry loaded in loadPhones, so
                                    // it reflects the count as of that load. A positive count
                                    // offers a retry; otherwise the limit status is shown.
                                    if ((userPhone?.callAttempts ?: 0) > 0) {
                                        _uiState.update { state ->
                                            state.copy(
                                                status = STATUS_CALL_FAILED_RETRY
                                            )
                                        }
                                    } else {
                                        _uiState.update { state ->
                                            state.copy(
                                                status = STATUS_LIMIT_REACHED
                                            )
                                        }
                                    }
                                }
                                val message = phoneCheckResult.message.orEmpty()
                                if (message.isNotEmpty()) showMessage(message)
                            }
                        }
                    }
                }
        }
    }

    fun onRequestCallClick(
        phone: String,
    ) {
        // No loading check here: the blocking loader is shown before the coroutine starts and
        // cleared when the response arrives.
        showLoading(Loading.BLOCKING)
        launch {
            val request = jijiApi.requestHelp(phone, null)

            showLoading(Loading.NONE)

            (handleErrors(request) as? NetworkResult.Success)?.result?.also {
                if (it.isSuccess) {
                    // On success a resource message with an ok icon is shown; on failure the
                    // server message is used, or the bad-request text if it is empty.
                    event(ShowMessageRes(R.string.request_sent_message, iconRes = R.drawable.ic_ok))
                } else {
                    val message = it.message.orEmpty()
                    if (message.isEmpty()) event(ShowMessageRes(R.string.bad_request))
                    else event(ShowMessage(message))
                }
            }
        }
    }
}
