/*
 * Backs a feedback on/off setting. onShow copies the cached profile's flags into UI state. A
 * toggle updates the state first, then saves the new value through the API while a blocking loader
 * shows. If the server accepts, its returned settings replace the cached profile and are
 * persisted. If it rejects, a message or pro-sales dialog event is sent and the switch is flipped
 * back; a network error shows a connection-error message.
 */
package ng.jiji.app.pages.settings.feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.ProfileSettingsRequest
import ng.jiji.app.api.model.response.ProfileUserSettingsResponse
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import javax.inject.Inject

class FeedbackSettingsViewModel @Inject constructor(
    private val jijiApi: JijiApi,
    private val profileManager: ProfileManager,
) : BaseViewModel() {

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    override fun onShow() {
        // With no profile, both flags become false, overriding the UiState defaults of true.
        val canSwitchFeedback = profileManager.profile?.canSwitchFeedback == true
        val isFeedbackEnabled = profileManager.profile?.isFeedbackEnabled == true
        _uiState.update { it.copy(canSwitchFeedback = canSwitchFeedback, isFeedbackEnabled = isFeedbackEnabled) }
    }

    fun onFeedbackChecked(checked: Boolean) {
        // Set before the request so the switch reflects the tap at once; it is reverted below only
        // when the server answers with a rejection.
        _uiState.update { it.copy(isFeedbackEnabled = checked) }
        changeFeedbackSetting(checked)
    }

    private fun changeFeedbackSetting(isChecked: Boolean) {
        showLoading(Loading.BLOCKING)
        launch {
            jijiApi.saveProfile(request = ProfileSettingsRequest(isFeedbackEnabled = isChecked)).also {
                // The loader is cleared in also, before handleErrors, so it ends whether the call
                // succeeded or failed.
                showLoading(Loading.NONE)
            }.handleErrors {
                showMessage(R.string.connection_error)
            }.let { it as? NetworkResult.Success<ProfileUserSettingsResponse> }?.let { success ->
                val response = success.result
                if (response.isSuccess) {
                    profileManager.profile = response.settings
                    profileManager.saveProfile()
                    val successMessageRes = if (isChecked) R.string.feedback_enabled else R.string.feedback_disabled
                    event(ShowMessageRes(successMessageRes, iconRes = R.drawable.ic_ok))
                } else {
                    val type = response.type
                    val message = response.message ?: ""
                    when {
                        // An empty or null message is checked before the type, so a "cpc"
                        // rejection with no text shows the generic bad-request string instead of
                        // the dialog.
                        message.isEmpty() -> event(ShowMessageRes(R.string.bad_request))
                        type == "cpc" -> event(ShowGoToProSalesDialog(message))
                        else -> event(ShowMessage(message))
                    }
                    // Server rejected the change: switch back to the previous state
                    _uiState.update { it.copy(isFeedbackEnabled = !isChecked) }
                }
            }
        }
    }

    data class UiState(
        var canSwitchFeedback: Boolean = true,
        var isFeedbackEnabled: Boolean = true,
    )

    data class ShowGoToProSalesDialog(val html: String) : Event

}
