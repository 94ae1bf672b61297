/*
 * Runs the WhatsApp settings screen: it picks one of four UI states from the cached profile and
 * handles requesting a help call, saving a phone number and toggling WhatsApp. Each action sets
 * blocking loading, calls the API with a callback, and clears loading when the response arrives.
 * On success it writes the changed field into the profile, saves the profile, and calls showData
 * so the state always follows the stored profile. Failures send one-off events instead of changing
 * the state.
 */
package ng.jiji.app.pages.settings.whats_app

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.request.ProfileSettingsRequest
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.pages.base.BaseViewModel

class WhatsAppSettingsViewModel @Inject constructor(
    private val api: Api,
    private val profileManager: ProfileManager
) : BaseViewModel() {

    /**
     * The phone and enable values in EditPhone and ShowPhone are copies of the profile fields at
     * the time the state was built.
     */
    sealed class UiState {
        object None : UiState()
        class RequestCall(val sent: Boolean) : UiState()
        class EditPhone(val phone: String, val enable: Boolean) : UiState()
        class ShowPhone(val phone: String, val enable: Boolean) : UiState()
    }

    private val _uiState = MutableStateFlow<UiState>(UiState.None)
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    init {
        showData()
    }

    private fun showData() {
        when {
            // This branch is also taken when there is no profile at all, giving
            // RequestCall(false).
            profileManager.profile?.canSwitchWhatsApp == null -> {
                _uiState.value = UiState.RequestCall(
                    profileManager.profile?.whatsAppHelpRequested == true
                )
            }
            else -> {
                val phone = profileManager.profile?.whatsAppPhone ?: ""
                val enable = profileManager.profile?.whatsAppEnabled ?: false
                // An empty number sends the user straight to editing. For example, a null
                // whatsAppPhone becomes "" here and yields EditPhone("", false) when
                // whatsAppEnabled is also null.
                if (phone.isEmpty()) {
                    _uiState.value = UiState.EditPhone(phone, enable)
                } else {
                    _uiState.value = UiState.ShowPhone(phone, enable)
                }
            }
        }
    }


    fun onRequestCallClick() {
        _viewState.update { it.copy(loading = Loading.BLOCKING) }
        api.requestHelp(REASON_WHATS_APP, null) { response ->
            viewModelScope.launch {
                _viewState.update { it.copy(loading = Loading.NONE) }
                // Loading is cleared before this early return, so a failed check does not leave
                // the blocking loader on screen.
                if (!checkResponseSuccess(response)) return@launch
                if (response.result.isSuccess) {
                    profileManager.profile?.whatsAppHelpRequested = true
                    profileManager.saveProfile()
                    showData()
                    event(
                        ShowMessageRes(
                            R.string.settings_whats_app_request_call_sent_message,
                            iconRes = R.drawable.ic_ok
                        )
                    )
                } else {
                    // A null or empty server message falls back to the generic bad request text.
                    val message = response.result.message ?: ""
                    if (message.isEmpty()) {
                        event(ShowMessageRes(R.string.bad_request))
                    } else {
                        event(ShowMessage(message))
                    }
                }
            }
        }
    }

    fun onSavePhoneClick(phone: String) {
        if (phone.isEmpty()) {
            event(ShowPhoneError())
            return
        }
        // Resubmitting the stored number skips the request and just rebuilds the state, which is
        // ShowPhone for a non-empty number.
        if (phone == profileManager.profile?.whatsAppPhone) {
            showData()
            return
        }
        _viewState.update { it.copy(loading = Loading.BLOCKING) }
        api.profileSettings(
            ProfileSettingsRequest(whatsAppPhone = phone)
        ) { response ->
            _viewState.update { it.copy(loading = Loading.NONE) }
            if (!checkResponseSuccess(response)) return@profileSettings
            if (response.result.isSuccess) {
                profileManager.profile?.whatsAppPhone = phone
                // Saving a number also turns WhatsApp on locally, matching what the UI shows
                // afterwards.
                profileManager.profile?.whatsAppEnabled = true
                profileManager.saveProfile()
                showData()
                event(
                    ShowMessageRes(
                        R.string.settings_whats_app_number_saved,
                        iconRes = R.drawable.ic_ok
                    )
                )
            } else {
                // The field error is read from the errors map under the WHATSAPP_PHONE key. It
                // becomes "" when missing, unlike the null default of ShowPhoneError.
                event(ShowPhoneError(response.result.getErrors()?.get(WHATSAPP_PHONE) ?: ""))
            }
        }
    }

    /**
     * Forces the edit form even when a number is already stored, so it can be changed.
     */
    fun onEditPhoneClick() {
        val phone = profileManager.profile?.whatsAppPhone ?: ""
        val enable = profileManager.profile?.whatsAppEnabled ?: false
        _uiState.value = UiState.EditPhone(phone, enable)
    }

    fun onEnableChecked(checked: Boolean) {
        _viewState.update { it.copy(loading = Loading.BLOCKING) }
        api.profileSettings(
            ProfileSettingsRequest(enableWhatsApp = checked)
        ) { response ->
            _viewState.update { it.copy(loading = Loading.NONE) }
            if (!checkResponseSuccess(response)) return@profileSettings
            if (response.result.isSuccess) {
                profileManager.profile?.whatsAppEnabled = checked
                profileManager.saveProfile()
                showData()
            } else {
                event(ShowMessageRes(R.string.bad_request))
                // Re-emits the state from the unchanged profile, so the enable flag shown goes
                // back to the stored value after a failed toggle.
                showData()
            }
        }
    }

    /**
     * A one-off event for an invalid phone, with optional error text from the server.
     */
    class ShowPhoneError(val error: String? = null) : Event

    companion object {
        /**
         * Only this reason is sent by onRequestCallClick.
         */
        const val REASON_WHATS_APP = "5"
        const val REASON_PRO_SALES = "6"
        const val REASON_DISCOUNT = "7"
        const val WHATSAPP_PHONE = "whatsapp_phone"
    }
}
