/*
 * Checks a typed phone number against a regex from the app config and sends valid numbers to the
 * phone-add API. onPhoneChanged must first set enableCall to true, or onAddClick does nothing. The
 * screen observes uiState as LiveData. A successful response emits a Success event with the phone,
 * and a rejected one shows its message instead.
 */
package ng.jiji.app.ui.settings.phone_numbers.add

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.response.SettingsPhoneAddResponse
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch

class PhoneAddViewModel @Inject constructor(
    private val jijiApi: JijiApi,
    private val profileManager: ProfileManager,
    private val configProvider: ConfigProvider,
) : BaseViewModel() {

    // <editor-fold defaultstate="collapsed" desc="Data classes">

    data class UiState(
        var enableCall: Boolean = false,
    )

    data class Success(
        val phone: String,
    ) : Event

    // </editor-fold>

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)
        // Each creation starts with the Continue button disabled until a typed number matches the
        // regex.
        _uiState.value = UiState(false)
    }

    override fun onShow() {
        // The screen needs a signed-in profile, so without one it closes as soon as it is shown.
        if (profileManager.profile == null) {
            close()
        }
    }

    fun onPhoneChanged(phone: String) {
        val phoneRegex = configProvider.prefs.phoneRegex
        // matches must cover the whole string, so the trimmed input passes only if the full text
        // fits phoneRegex. The regex is built again on every keystroke.
        val number = phone.matches(Regex(phoneRegex))
        _uiState.update { old -> old.copy(enableCall = number) }
    }

    fun onAddClick(phone: String) {
        // The loading check stops a second request while one is running, since BLOCKING is set
        // before the coroutine starts.
        if (_uiState.value.enableCall && loading == Loading.NONE) {
            showLoading(Loading.BLOCKING)
            launch {
                val result = jijiApi.settingsPhoneAdd(phone)
                // Loading is cleared before the result is checked, so both the success and failure
                // paths leave the form usable again.
                showLoading(Loading.NONE)
                // Only a NetworkResult.Success result goes on; any other result of handleErrors
                // ends the call here with no extra message.
                val success = handleErrors(result) as? NetworkResult.Success<*>
                if (success != null) {
                    val response = success.result as SettingsPhoneAddResponse
                    if (response.isSuccess) {
                        event(Success(phone))
                    } else {
                        // A null or blank-free empty message falls back to the generic bad_request
                        // string, while any non-empty server text is shown as is.
                        val message = response.message.orEmpty()
                        if (message.isEmpty()) {
                            showMessage(R.string.bad_request)
                        } else {
                            showMessage(message)
                        }
                    }
                }
            }
        }
    }

}
