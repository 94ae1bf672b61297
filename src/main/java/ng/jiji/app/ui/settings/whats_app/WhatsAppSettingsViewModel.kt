/*
 * Drives a WhatsApp settings screen: it picks between a help-request state, phone entry and phone
 * display from the cached profile, and sends phone and enable changes to the server. Each
 * successful request writes the new value into the profile, saves it, then calls showData, so the
 * screen state is rebuilt from the profile rather than from the response. Server rejections come
 * back as one-off events: messages or a phone field error. uiState starts as None until onShow
 * runs.
 */
package ng.jiji.app.ui.settings.whats_app

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.ProfileSettingsRequest
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch

class WhatsAppSettingsViewModel @Inject constructor(
    private val jijiApi: JijiApi,
    private val profileManager: ProfileManager,
) : BaseViewModel() {
    /**
     * Screen modes built by showData and onEditPhoneClick; RequestCall carries whether help was
     * already asked for.
     */
    sealed class UiState {
        object None : UiState()
        class RequestCall(val sent: Boolean) : UiState()
        class EditPhone(val phone: String, val enable: Boolean) : UiState()
        class ShowPhone(val phone: String, val enable: Boolean) : UiState()
    }

    /**
     * A null error is sent both for an empty input and when the server gives no "whatsapp_phone"
     * entry.
     */
    class ShowPhoneError(val error: String? = null) : Event

    private val _uiState = MutableStateFlow<UiState>(UiState.None)
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    override fun onShow() {
        showData()
    }

    private fun showData() {
        // Only a null flag, or no profile at all, leads to the request-call mode; a false value
        // still takes the phone branch.
        if (profileManager.profile?.canSwitchWhatsApp == null) {
            val sent = profileManager.profile?.whatsAppHelpRequested == true
            _uiState.value = UiState.RequestCall(sent)
        } else {
            val phone = profileManager.profile?.whatsAppPhone ?: ""
            val enable = profileManager.profile?.whatsAppEnabled ?: false
            // An empty stored phone forces the edit form, e.g. phone "" with enable false gives
            // EditPhone("", false).
            if (phone.isEmpty()) {
                _uiState.value = UiState.EditPhone(phone, enable)
            } else {
                _uiState.value = UiState.ShowPhone(phone, enable)
            }
        }
    }

    fun onRequestCallClick() {
        // Loading is cleared as soon as the response arrives, before its result is examined.
        showLoading(Loading.BLOCKING)
        launch {
            val response = jijiApi.requestHelp(reason = REASON_WHATS_APP)
            showLoading(Loading.NONE)

            // Any result other than Success leads to no further step here.
            when (val result = response.handleErrors { showMessage(R.string.connection_error) }) {
                is NetworkResult.Success -> {
                    val body = result.result
                    if (body.isSuccess) {
                        profileManager.profile?.whatsAppHelpRequested = true
                        profileManager.saveProfile()
                        showData()
                        event(ShowMessageRes(R.string.request_sent_message))
                    } else {
                        // A null or empty server message falls back to the generic bad_request
                        // text.
                        val message = body.message ?: ""
                        if (message.isEmpty()) {
                            event(ShowMessageRes(R.string.bad_request))
                        } else {
                            event(ShowMessage(message))
                        }
                    }
                }
                else -> {}
            }
        }
    }

    fun onSavePhoneClick(phone: String) {
        if (phone.isEmpty()) {
            event(ShowPhoneError())
        } else {
            // An unchanged number sends no request and only re-renders, which normally shows the
            // stored phone again.
            if (phone == profileManager.profile?.whatsAppPhone) {
                // phone number was not changed
                showData()
            } else {
                savePhone(phone)
            }
        }
    }

    private fun savePhone(phone: String) {
        launch {
            // Unlike the other actions, loading is shown from inside the coroutine.
            showLoading(Loading.BLOCKING)
            val request = ProfileSettingsRequest(
                whatsAppNumber = phone,
            )
            val response = jijiApi.saveProfile(request)
            showLoading(Loading.NONE)
            when (val result = response.handleErrors { showMessage(R.string.connection_error) }) {
                is NetworkResult.Success -> {
                    val body = result.result
                    if (body.isSuccess) {
                        profileManager.profile?.whatsAppPhone = phone
                        // Saving a number also marks WhatsApp as enabled in the local profile.
                        profileManager.profile?.whatsAppEnabled = true
                        profileManager.saveProfile()
                        showData()
                        event(ShowMessageRes(R.string.settings_whats_app_number_saved))
                    } else {
                        // The server's error for the "whatsapp_phone" field is shown at the input;
                        // a missing entry still raises the phone error with the default text.
                        val error = body.getErrors()?.get("whatsapp_phone")
                        event(ShowPhoneError(error))
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Opens the edit form prefilled from the profile without any network call.
     */
    fun onEditPhoneClick() {
        val phone = profileManager.profile?.whatsAppPhone ?: ""
        val enable = profileManager.profile?.whatsAppEnabled ?: false
        _uiState.value = UiState.EditPhone(phone, enable)
    }

    fun onEnableChecked(checked: Boolean) {
        // Toggles made while any loading is shown are dropped, so two saves cannot overlap.
        if (loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        launch {
            val request = ProfileSettingsRequest(
                whatsAppEnabled = checked,
            )
            val response = jijiApi.saveProfile(request)
            showLoading(Loading.NONE)
            when (val result = response.handleErrors { showMessage(R.string.connection_error) }) {
                is NetworkResult.Success -> {
                    val body = result.result
                    if (body.isSuccess) {
                        profileManager.profile?.whatsAppEnabled = checked
                        profileManager.saveProfile()
                        showData()
                    } else {
                        event(ShowMessageRes(R.string.bad_request))
                        // Re-rendering from the unchanged profile puts the switch back: stored
                        // true, user unchecks, server rejects, state becomes ShowPhone(phone,
                        // true).
                        showData()
                    }
                }
                else -> {}
            }
        }
    }

    companion object {
        /**
         * Sent as the reason argument of requestHelp by onRequestCallClick.
         */
        const val REASON_WHATS_APP = "5"
        const val REASON_PRO_SALES = "6"
        const val REASON_DISCOUNT = "7"
        const val REASON_AUCTION = "8"
    }
}
