/*
 * Checks a typed phone number against a configured pattern and sends the change to the server.
 * Each keystroke updates enableSave in a state flow, which the screen reads as LiveData. A save
 * sends the phone id and number and shows a blocking loader while it waits. Depending on the
 * answer, it ends with a toast, a Success event and closing, or with an error event or message.
 */
package ng.jiji.app.ui.settings.phone_numbers.change

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.SettingsPhoneChangeRequest
import ng.jiji.app.api.model.response.SettingsPhoneChangeResponse
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call.PhoneChangeConfirmCallViewModel
import javax.inject.Inject

class PhoneChangeViewModel @Inject constructor(
    private val jijiApi: JijiApi,
    private val profileManager: ProfileManager,
    private val configProvider: ConfigProvider
) : BaseViewModel() {

    companion object {
        private const val ARG_PHONE_ID = "ARG_PHONE_ID"
    }

    data class UiState(
        var enableSave: Boolean = false
    )

    data class Success(val phone: String) : Event

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private var phoneId: Int = -1

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)
        // A missing or non-numeric argument gives -1, for example "abc" -> null -> -1, and that
        // closes the screen.
        phoneId = arguments?.get(ARG_PHONE_ID)?.toIntOrNull() ?: -1

        if (phoneId == -1) {
            close()
        }

        _uiState.value = UiState()
    }

    override fun onShow() {
        if (!profileManager.hasProfile())
            close()
    }

    fun onPhoneChanged(newPhone: String) {
        // matches needs the whole string to fit the pattern, not just part of it; the pattern
        // comes from config and is rebuilt on every call.
        val matches = Regex(configProvider.prefs.phoneRegex).matches(newPhone)
        _uiState.update { it.copy(enableSave = matches) }
    }

    fun onSaveClick(phone: String) {
        // Blocks a second request while one is still loading, and blocks saving a number that
        // failed validation.
        if (!_uiState.value.enableSave || loading != Loading.NONE) return
        launch {
            showLoading(Loading.BLOCKING)
            val request = SettingsPhoneChangeRequest(phoneId, phone)
            val response = jijiApi.settingsPhoneChange(request)
            // The loader is hidden before the result is read, so it goes away on every outcome.
            showLoading(Loading.NONE)

            (response.handleErrors() as? NetworkResult.Success<SettingsPhoneChangeResponse>)?.let { success ->
                val result = success.result
                // Only a NetworkResult.Success reaches this point; any other result from
                // handleErrors sends no further event from here.
                if (result.isSuccess) {
                    event(ShowToastMessage(messageRes = R.string.phone_number_change_success))
                    event(Success(phone))
                    close()
                } else {
                    val error = result.message
                    // A refusal without a message falls back to a generic bad-request text; a
                    // refusal with a message is shown under the phone field.
                    if (error.isNullOrEmpty()) {
                        showMessage(R.string.bad_request)
                    } else {
                        event(PhoneChangeConfirmCallViewModel.ShowError(error))
                    }
                }
            }
        }
    }
}
