/*
 * A view model for a screen offering ways to change one stored phone number. It reads the phone id
 * and number from the screen arguments, then reloads the user's phones from the API on each show.
 * It publishes the matching phone's number, status and message through a state flow exposed as
 * LiveData. Click handlers send navigation events built from the loaded phone, so they do nothing
 * until a load has succeeded.
 */
package ng.jiji.app.ui.settings.phone_numbers.change.variants

import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.response.SettingsPhonesResponse
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call.PhoneChangeConfirmCallViewModel

class PhoneChangeVariantsViewModel
@Inject constructor(
    private val jijiApi: JijiApi
) : BaseViewModel() {

    private val _uiState = MutableStateFlow(UiState())

    val uiState = _uiState.asLiveData()

    private var phoneId = -1
    private var userPhone: SettingsPhonesResponse.UserPhone? = null

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)

        // A missing or non-numeric id becomes -1 and closes the screen; the argument number is
        // shown until server data replaces it.
        phoneId = arguments?.get("ARG_PHONE_ID")?.toIntOrNull() ?: -1
        val phone = arguments?.get("ARG_PHONE") ?: ""

        if (phoneId == -1) {
            close()
        }

        _uiState.update {
            it.copy(phone = phone)
        }
    }

    override fun onShow() {
        loadData()
    }

    private fun loadData() {
        // Skips while any load is running, so repeated onShow calls never overlap requests.
        if (loading != Loading.NONE) {
            return
        }

        launch {
            // Blocks the screen only on the first load; later refreshes keep the shown phone
            // visible.
            showLoading(if (userPhone == null) Loading.BLOCKING else Loading.NON_BLOCKING)
            val result = jijiApi.settingsPhones()
            showLoading(Loading.NONE)

            // handleErrors deals with failures; any non-Success result simply ends this coroutine.
            val data = (handleErrors(result) as? NetworkResult.Success)?.result ?: return@launch

            if (data.isSuccess) {
                // If the id is no longer among the user's phones, the screen closes.
                userPhone = data.userPhones.find { it.id == phoneId }

                if (userPhone == null) {
                    close()
                    return@launch
                }

                showData()

            } else {
                showMessage(R.string.bad_request)
            }
        }
    }

    private fun showData() {
        userPhone?.let {
            _uiState.update { state ->
                state.copy(
                    phone = it.phone,
                    phoneStatus = it.status,
                    phoneMessage = it.message ?: ""
                )
            }
        }
    }

    fun onCallClick() {
        // The inner returns abort without an event when no phone is loaded.
        event(
            ShowConfirmCallFragment(
                phoneId = userPhone?.id ?: return,
                phone = userPhone?.phone ?: return,
            )
        )
    }

    fun onAttachClick() {
        event(
            ShowAttachPage(
                phoneId = userPhone?.id ?: return,
            )
        )
    }

    fun onConfirmCallResult(phone: String) {
        // An empty number means the call confirmation gave no result, so nothing is forwarded.
        if (phone.isNotEmpty()) {
            event(PhoneChangeConfirmCallViewModel.CloseWithResult(phone))
        }
    }


    data class UiState(
        val phone: String = "",
        val phoneStatus: String = "",
        val phoneMessage: String = "",
    )

    data class ShowConfirmCallFragment(val phoneId: Int, val phone: String) : Event
    data class ShowAttachPage(val phoneId: Int) : Event

}
