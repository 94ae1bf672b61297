/*
 * Runs a screen where the user picks a bid from server-provided presets or enters a custom amount,
 * then saves it. loadBids fills the private fields (bidOptions, customOption, selectedBid,
 * currentValue) from the response. showData then rebuilds the visible fields of UiState from them.
 * Every click or text handler changes selectedBid or currentValue and then calls showData again.
 * Loading state lives in _viewState from the base class, and each request checks it first so no
 * two requests overlap.
 */
package ng.jiji.app.ui.pro_sales.bid

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.api.model.response.ProSalesBidsResponse
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.ui.pro_sales.steps.ProSalesStepsViewModel
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.base.NetworkResponse

class ProSalesBidViewModel @Inject constructor(private val api: Api) : BaseViewModel() {

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private val bidOptions = mutableListOf<ProSalesBidsResponse.BidOption>()
    private var customOption: ProSalesBidsResponse.CustomOption? = null
    /**
     * A value of -1 means no response has been applied yet. onShow reloads while it stays -1, so a
     * failed load is retried on the next show.
     */
    private var selectedBid = -1
    private var currentValue: String = ""


    /**
     * Clearing everything here matters because loadBids appends to bidOptions instead of replacing
     * it.
     */
    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        bidOptions.clear()
        customOption = null
        selectedBid =  -1
        currentValue =  ""
    }

    override fun onShow() {
        if (selectedBid == -1) {
            loadBids()
        }
    }

    private fun loadBids() {
        // Any request in progress blocks this one, including a save.
        if (_viewState.value.loading != Loading.NONE) {
            return
        }
        _viewState.update { it.copy(loading = Loading.BLOCKING, error = Error.NONE) }
        api.proSalesBids(object : INetworkRequestCallback<ProSalesBidsResponse> {
            override fun onResult(networkResponse: NetworkResponse<ProSalesBidsResponse>) {
                showLoading(Loading.NONE)
                if (checkResponseSuccess(networkResponse)) {
                    if (networkResponse.result.isSuccess) {
                        bidOptions.addAll(networkResponse.result.bidOptions)
                        customOption = networkResponse.result.customOption
                        // If the server sends no current value, the first preset's value is used.
                        // For example, presets 100 and 200 give "100".
                        currentValue = networkResponse.result.currentValue?.toString() ?: "${bidOptions.first().value}"
                        // A value matching no preset option means the custom option is selected
                        selectedBid = bidOptions
                            .indexOfFirst { "${it.value}" == currentValue }
                            .takeIf { it != -1 } ?: BID_CUSTOM
                        // The custom title always comes last, at index bidOptions.size. With three
                        // presets that index equals BID_CUSTOM. If there is no custom option, the
                        // entry is an empty string.
                        val list = bidOptions.map { it.title }
                            .plus(customOption?.title ?: "")
                        _uiState.update { it.copy(
                            title = networkResponse.result.header.title,
                            message = networkResponse.result.header.body,
                            bidsTitles = list,
                            saveText = networkResponse.result.saveButton.title
                        ) }
                        showData()
                    } else {
                        event(ShowToastMessage(messageRes = R.string.bad_request))
                        // A parsed but unsuccessful result shows a toast and closes the screen.
                        close()
                    }
                }
            }
        })
    }

    private fun showData() {
        // Indexes past the presets, such as BID_CUSTOM with three presets, give null, so the
        // description becomes empty.
        val bid = bidOptions.getOrNull(selectedBid)
        val desc = bid?.coverage ?: ""
        val customNote = if(selectedBid == BID_CUSTOM) customOption?.note ?: "" else ""
        val customTip = if (selectedBid == BID_CUSTOM) customOption?.tip ?: "" else ""
        // A bound that is missing or can't be parsed stays null.
        val min = customOption
            ?.validation
            ?.firstOrNull { it.type == "MinValue" }
            ?.value
            ?.toDoubleOrNull()
        val max = customOption
            ?.validation
            ?.firstOrNull { it.type == "MaxValue" }
            ?.value
            ?.toDoubleOrNull()
        val value = currentValue.toDoubleOrNull() ?: .0
        // Both bounds must exist and are inclusive. For example, with min 500 and max 5000, text
        // like "abc" parses to 0 and is out of range. Preset choices skip this check in
        // enableSave.
        val valueInValidRange = min != null && max != null && value >= min && value <= max
        _uiState.update { it.copy(
            selectedBid = selectedBid,
            customNote = customNote,
            customTip = customTip,
            description = desc,
            currentValue = currentValue,
            enableSave = selectedBid != BID_CUSTOM || valueInValidRange
        ) }
    }

    fun onSaveClick() {
        val viewState = _viewState.value
        val uiState = _uiState.value
        // These are the same conditions showData computes, so a save can't start with an
        // out-of-range custom amount.
        if (viewState.loading != Loading.NONE || !uiState.enableSave) {
            return
        }
        showLoading(Loading.BLOCKING)
        // Text that can't be parsed is sent as 0.
        val value = currentValue.toDoubleOrNull() ?: .0
        api.proSalesSaveBid(value, object : INetworkRequestCallback<BaseResponse> {
            override fun onResult(networkResponse: NetworkResponse<BaseResponse>) {
                showLoading(Loading.NONE)
                if (checkResponseSuccess(networkResponse)) {
                    if (networkResponse.result.isSuccess) {
                        event(ShowMessageRes(R.string.saved, iconRes = R.drawable.ic_ok))
                        event(ProSalesStepsViewModel.Success)
                    } else {
                        showMessage(R.string.bad_request)
                    }
                }
            }
        })
    }

    fun onBidClick(bid: Int) {
        if (selectedBid != bid) {
            selectedBid = bid
            // Choosing an index with no preset, such as the custom option, keeps the current
            // value. The custom field therefore starts from the last chosen amount.
            currentValue = bidOptions.getOrNull(bid)?.value?.toString() ?: currentValue
            showData()
        }
    }

    fun onCustomValueMinusClick() {
        customOption?.let {
            // Going through the step's string form avoids adding binary fraction noise to
            // BigDecimal. A result below zero, or text that can't be parsed, becomes 0. For
            // example, "3" with step 5 gives "0".
            currentValue = (currentValue.toBigDecimalOrNull()
                ?.subtract(BigDecimal(it.step.toString()))
                ?.takeIf { value -> value >= BigDecimal.ZERO }
                ?: BigDecimal.ZERO).toString()
            showData()
        }
    }

    fun onCustomValuePlusClick() {
        customOption?.let {
            // Text that can't be parsed resets to 0 instead of adding the step.
            currentValue = (currentValue.toBigDecimalOrNull()
                ?.add(BigDecimal(it.step.toString()))
                ?: BigDecimal.ZERO).toString()
            showData()
        }
    }

    fun onCustomValueChanged(text: String) {
        if (customOption != null) {
            // The raw text is stored as typed. Range checks happen only in showData, through
            // enableSave.
            currentValue = text
            showData()
        }
    }

    /**
     * Holds the visible screen state that is pushed through _uiState. Each update copies it with
     * new values.
     */
    data class UiState(
        var title: String = "",
        var message: String = "",
        var bidsTitles: List<String> = emptyList(),
        var selectedBid: Int = -1,
        var customNote: String = "",
        var customTip: String = "",
        var description: String = "",
        var saveText : String = "",
        var currentValue : String = "",
        var enableSave: Boolean = false
    )


    /**
     * These are indexes into the bid choices, and only BID_CUSTOM is referenced here.
     */
    companion object {
        const val BID_LOW = 0
        const val BID_MEDIUM = 1
        const val BID_TURBO = 2
        const val BID_CUSTOM = 3
    }
}
