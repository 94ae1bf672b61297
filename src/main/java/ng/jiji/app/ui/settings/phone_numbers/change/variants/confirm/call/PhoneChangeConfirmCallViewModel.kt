/*
 * Drives a screen that confirms a phone-number change by an incoming call. It takes the phone id
 * and current number from the arguments and checks the new number against a configured pattern. It
 * then requests the call and polls the change status until the change is confirmed, rejected or
 * blocked, or a deadline passes. Screen state flows through a MutableStateFlow exposed as
 * LiveData, while one-off actions go out as events. The deadline lives in a field, so onHide can
 * cancel polling and onShow can resume it.
 */
package ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.SettingsPhoneChangeRequest
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.net.retrofit.NetworkResult.Success
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModel.Event
import ng.jiji.app.pages.base.BaseViewModel.Loading.BLOCKING
import ng.jiji.app.pages.base.BaseViewModel.Loading.NONE
import ng.jiji.app.pages.base.BaseViewModel.ShowMessage
import ng.jiji.app.pages.base.BaseViewModel.ShowMessageRes
import ng.jiji.app.pages.base.launch

class PhoneChangeConfirmCallViewModel @Inject constructor(
    private val jijiApi: JijiApi,
    private val configProvider: ConfigProvider
) : BaseViewModel() {
    companion object {
        /**
         * Poll interval in ms. The first poll after a call request waits twice this, 10 000 ms.
         */
        const val DELAY_CHECK_STATUS = 5000L

        /**
         * Polling window in ms (three minutes), added to the current time to form the deadline.
         */
        const val CHECK_STATUS_MAX_TIME = 180_000

        /**
         * Screen states kept in UiState.status. They are not the server's status strings, which
         * are mapped to these in getPhoneChangeStatus.
         */
        const val STATUS_CALLING = "STATUS_CALLING"
        const val STATUS_ENTER_NEW_PHONE = "STATUS_ENTER_NEW_PHONE"
        const val STATUS_BLOCKED = "STATUS_BLOCKED"
        const val STATUS_FAILED = "STATUS_FAILED"
    }

    private var checkStatusJob: Job? = null
    /**
     * Absolute wall-clock deadline in ms. A value of 0 means no call is pending, so onShow does
     * not poll.
     */
    private var endCheckStatusTime = 0L
    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()
    private var id: Int = -1
    private var phone: String = ""

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)

        // -1 marks a missing or non-numeric id. Either that or an empty phone closes the screen.
        id = arguments?.get("ARG_PHONE_ID")?.toIntOrNull() ?: -1
        phone = arguments?.get("ARG_PHONE").orEmpty()
        if (id == -1 || phone.isEmpty()) {
            close()
        }

        // Reset so a new screen starts in the entry state and onShow does not poll.
        endCheckStatusTime = 0L
        _uiState.update {
            it.copy(
                phone = phone,
                status = STATUS_ENTER_NEW_PHONE
            )
        }
    }

    override fun onShow() {
        checkPhoneChangeStatus()
    }

    fun onNewPhoneChanged(newPhone: String) {
        // Regex.matches requires the whole string to match the pattern. Re-entering the current
        // number keeps the button disabled.
        val enableRequest = newPhone != phone && Regex(configProvider.prefs.phoneRegex).matches(newPhone)
        _uiState.update { it.copy(enableCall = enableRequest) }
    }

    fun onCallMeClick(newPhone: String) {
        requestPhoneChange(newPhone)
    }

    private fun requestPhoneChange(newPhone: String) {
        // Skips the request while the button is disabled or another load is running, so a double
        // tap sends only one request.
        if (_uiState.value.enableCall && loading == NONE) {
            launch {
                showLoading(BLOCKING)
                val networkResult = jijiApi.settingsPhoneChange(
                    SettingsPhoneChangeRequest(id, newPhone)
                )
                showLoading(NONE)
                val result = handleErrors(networkResult)
                (result as? Success)?.result?.let { data ->
                    when (data.callStatus) {
                        "pending" -> {
                            // For example, if now is T, the deadline is T + 180 000. The timer
                            // event gets the same value, so the countdown and polling end
                            // together.
                            endCheckStatusTime = System.currentTimeMillis() + CHECK_STATUS_MAX_TIME
                            event(StartTimer(endCheckStatusTime))
                            _uiState.update {
                                it.copy(status = STATUS_CALLING)
                            }
                            // The first poll waits 10 000 ms and blocks the screen.
                            getPhoneChangeStatus(DELAY_CHECK_STATUS * 2)
                        }
                        else -> {
                            // Any status other than pending: shows the server's message, or a
                            // generic error if there is none.
                            val message = data.message
                            if (message.isNullOrEmpty()) {
                                showMessage(ng.jiji.app.R.string.bad_request)
                            } else {
                                event(ShowError(message))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Restarts the timer with the stored deadline and polls at once. If the deadline has already
     * passed, this gives one poll and then FAILED.
     */
    private fun checkPhoneChangeStatus() {
        if (endCheckStatusTime > 0) {
            event(StartTimer(endCheckStatusTime))
            getPhoneChangeStatus(0L)
        }
    }

    private fun getPhoneChangeStatus(delayTime: Long) {
        // Each poll launches the next one from inside its own job and stores it here, so onHide
        // cancels only the latest job.
        checkStatusJob = launch {
            // Only the first poll after a call request is blocking: it is the only one that waits
            // longer than the normal interval. Later polls and a poll resumed from onShow do not
            // block.
            showLoading(if (delayTime > DELAY_CHECK_STATUS) BLOCKING else NONE)
            delay(delayTime)
            val networkResult = jijiApi.settingsPhoneChangeStatus(id)
            showLoading(NONE)
            val result = handleErrors(networkResult)
            (result as? Success)?.result?.let { data ->
                when (data.newPhoneStatus) {
                    "CONFIRMED" -> {
                        event(CloseWithResult(data.newPhone ?: ""))
                    }
                    "NOT_VALID" -> {
                        _uiState.update {
                            it.copy(status = STATUS_ENTER_NEW_PHONE)
                        }
                    }
                    "BLOCKED" -> {
                        // Clearing the deadline stops onShow from resuming polls.
                        endCheckStatusTime = 0L
                        _uiState.update {
                            it.copy(status = STATUS_BLOCKED)
                        }
                    }
                    else -> {
                        // Any other status, such as still pending, polls again every 5 s until the
                        // deadline and then shows FAILED.
                        if (System.currentTimeMillis() < endCheckStatusTime) {
                            getPhoneChangeStatus(DELAY_CHECK_STATUS)
                        } else {
                            _uiState.update {
                                it.copy(status = STATUS_FAILED)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops polling but keeps the deadline, so a later onShow resumes polling.
     */
    fun onHide() {
        checkStatusJob?.cancel()
    }

    fun onRequestCallClick(phone: String) {
        // Unlike requestPhoneChange, this path has no loading guard and shows loading before
        // launching.
        showLoading(BLOCKING)
        launch {
            val networkResult = jijiApi.requestHelp(phone, null)
            showLoading(NONE)
            val result = handleErrors(networkResult)
            (result as? Success)?.result?.let { data ->
                if (data.isSuccess) {
                    event(ShowMessageRes(ng.jiji.app.R.string.request_sent_message, 0, ng.jiji.app.R.drawable.ic_ok))
                } else {
                    val message = data.message.orEmpty()
                    if (message.isEmpty()) {
                        event(ShowMessageRes(ng.jiji.app.R.string.bad_request))
                    } else {
                        event(ShowMessage(message))
                    }
                }
            }
        }
    }

    data class UiState(
        var phone: String = "",
        var status: String = "",
        var enableCall: Boolean = false
    )

    /**
     * Carries the absolute deadline in ms, not a duration.
     */
    data class StartTimer(val endCheckStatusTime: Long) : Event
    data class CloseWithResult(val phone: String) : Event
    data class ShowError(val message: String) : Event
}
