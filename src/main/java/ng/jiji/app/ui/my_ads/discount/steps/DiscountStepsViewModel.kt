/*
 * Fetches the discount steps when the screen is shown and turns the response into a title row, one
 * row per step and a button row. The result is published through a StateFlow exposed as LiveData.
 * The buy-boost and request-call buttons from the last response are kept, so the click handlers
 * can tell what the main button stands for. Asking for help uses the profile phone, or emits an
 * event to ask the user for one. It then calls the API while showing a blocking loader.
 */
package ng.jiji.app.ui.my_ads.discount.steps

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.response.ProSalesStepsResponse
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.pro_sales.steps.StepsItem

class DiscountStepsViewModel @Inject constructor(
    private val profileManager: ProfileManager,
    private val jijiApi: JijiApi
) : BaseViewModel() {

    object ShowPremiumServices : Event

    object ShowPhoneDialog : Event

    data class UiState(
        var items: List<StepsItem> = emptyList()
    )

    /**
     * Set only by loadDiscountSteps; while it is null, onMainClick falls back to the request-call
     * path.
     */
    private var buyBoostButton: ProSalesStepsResponse.BuyBoostButton? = null

    private var requestCallButton: ProSalesStepsResponse.BuyBoostButton? = null

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    override fun onShow() {
        loadDiscountSteps()
    }

    private fun loadDiscountSteps() {
        launch {
            val response = jijiApi.discountSteps()
            // The loader is cleared before the result is checked, so it is hidden whether the call
            // succeeds or fails.
            showLoading(Loading.NONE)
            val r = response.handleErrors()
            if (r is NetworkResult.Success) {
                val r = r.result
                if (r.isSuccess()) {
                    val stepsItem = buildList {
                        add(StepsItem.Title(r.content.header))
                        // Example with completed flags [true, false, false]: row 0 has no previous
                        // step, so nextStep is false; row 1 is open with a completed previous
                        // step, so it is true; row 2's previous step is open, so it is false.
                        // Completed rows always get false.
                        r.content.steps.onEachIndexed { index, step ->
                            add(
                                StepsItem.Step(
                                    title = step.title,
                                    subtitle = step.subtitle ?: "",
                                    emoji = step.emoji,
                                    completed = step.completed,
                                    firstStep = index == 0,
                                    nextStep = if (!step.completed) r.content.steps.getOrNull(index - 1)?.completed == true else false,
                                    lastStep = index == r.content.steps.size - 1
                                )
                            )
                        }
                        val leftButton = r.buyBoostButton
                        buyBoostButton = r.buyBoostButton
                        requestCallButton = r.requestCallButton
                        // If both buttons exist, buy-boost is main and request-call is second. If
                        // only one exists, it becomes main and second is null. If neither exists,
                        // both are null.
                        add(
                            StepsItem.Buttons(
                                main = buyBoostButton ?: requestCallButton,
                                second = if (requestCallButton != null && buyBoostButton != null) requestCallButton else null
                            )
                        )
                    }
                    _uiState.update {
                        it.copy(items = stepsItem)
                    }
                } else {
                    // A response that parsed but reports failure shows the generic bad-request
                    // message, and the list is left unchanged.
                    showMessage(R.string.bad_request)
                }
            }
        }
    }

    fun onMainClick() {
        // Matches the button row: main shows buy-boost whenever it exists, otherwise request-call.
        if (buyBoostButton == null) {
            onRequestCallClick()
        } else {
            event(ShowPremiumServices)
        }
    }

    fun onSecondClick() {
        onRequestCallClick()
    }

    fun onRequestCallClick() {
        val profile = profileManager.profile
        // A missing profile or a null phone both become empty, which leads to the phone dialog.
        val phone = profile?.phone ?: ""
        if (phone.isEmpty()) {
            event(ShowPhoneDialog)
        } else {
            requestHelp(phone)
        }
    }

    private fun requestHelp(phone: String) {
        // The blocking loader is set before the coroutine starts, so the UI is locked before the
        // network call begins.
        _viewState.update {
            it.copy(
                loading = Loading.BLOCKING
            )
        }
        launch {
            val response = jijiApi.requestHelp(phone, "7")
            _viewState.update { it.copy(loading = Loading.NONE) }
            val r = response.handleErrors()
            if (r is NetworkResult.Success) {
                val r = r.result
                if (r.isSuccess()) {
                    event(ShowMessageRes(R.string.request_sent_message, iconRes = R.drawable.ic_ok))
                } else {
                    // A server message is shown when there is one; otherwise the generic
                    // bad-request string is used.
                    val message = r.getMessage() ?: ""
                    if (message.isEmpty()) {
                        event(ShowMessageRes(R.string.bad_request))
                    } else {
                        event(ShowMessage(message))
                    }
                }
            }
        }
    }

    fun onPhoneResult(phone: String) {
        requestHelp(phone)
    }

    /**
     * A failed purchase keeps the screen open so the user can try again or use the other button.
     */
    fun onBuyPremiumResult(success: Boolean) {
        if (success) {
            close()
        }
    }
}
