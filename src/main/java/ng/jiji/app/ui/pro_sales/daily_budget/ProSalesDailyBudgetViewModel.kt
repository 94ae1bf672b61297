/*
 * Lets a user pick a daily budget from server-provided options and save it. On first show the
 * budget config is fetched once and cached in private fields; showData rebuilds the item list from
 * those fields on a background dispatcher and publishes it through uiState. Clicks either change
 * currentValue, expand the collapsed list, or emit a dialog event for a custom amount. Saving
 * posts currentValue and emits a message and a success event.
 */
package ng.jiji.app.ui.pro_sales.daily_budget

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.api.model.response.ProSalesDailyBudgetResponse
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveryResponse
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.pro_sales.steps.ProSalesStepsViewModel

class ProSalesDailyBudgetViewModel @Inject constructor(
    private val api: Api,
) : BaseViewModel() {

    companion object {
        const val ARG_SHOW_MORE = "ARG_SHOW_MORE"

        const val MIN_OPTIONS_COUNT = 3
    }

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private var header: ProSalesDailyBudgetResponse.Header? = null
    private var options: List<ProSalesDailyBudgetResponse.Option> = emptyList()
    private var currentValue: Long = 0L
    private var customOption: ProSalesDailyBudgetResponse.CustomOption? = null
    private var expandOptionsText: String? = null
    private var saveButtonText: String? = null

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        // An absent argument means collapsed (true); any value other than a case-insensitive
        // "true" gives false.
        val showMore = arguments?.get(ARG_SHOW_MORE)?.toBoolean() ?: true
        _uiState.update { it.copy(showMore = showMore) }
    }

    override fun onShow() {
        // Reloads only while nothing is cached, so an empty options list from the server triggers
        // a new request on every show.
        if (options.isEmpty()) {
            loadDailyBudget()
        }
    }

    private fun loadDailyBudget() {
        // Skips the request while any loading is in progress, so repeated shows cannot start
        // parallel loads.
        if (_viewState.value.loading != Loading.NONE) return
        _viewState.update { it.copy(Loading.BLOCKING, BaseViewModel.Error.NONE) }
        api.proSalesDailyBudget { result ->
            showLoading(Loading.NONE)
            if (checkResponseSuccess(result)) {
                if (result.result.isSuccess) {
                    header = result.result.header
                    options = result.result.options
                    currentValue = result.result.currentValue
                    customOption = result.result.customOption
                    expandOptionsText = result.result.expandOptionsText
                    saveButtonText = result.result.saveButton.title
                    showData()
                } else {
                    showMessage(R.string.bad_request)
                    // An unsuccessful result closes the screen after the message, since there is
                    // nothing to show.
                    close()
                }
            }
        }
    }


    /**
     * Example with options 500, 1000, 2000, 5000 and currentValue 5000, collapsed: Info, then 500,
     * 1000, 2000 unselected, then Custom selected, because the matching 5000 option was never
     * reached.
     */
    private fun showData() {
        launch(Dispatchers.Default) {
            var allSelected = true
            val items = mutableListOf<DailyBudgetItem>()
            val showMore = _uiState.value.showMore
            options.forEach { option ->
                // While collapsed, only the first MIN_OPTIONS_COUNT options are listed
                if (showMore && items.size == MIN_OPTIONS_COUNT) {
                    return@forEach
                }
                val selected = currentValue == option.value
                // allSelected stays true only when no listed option equals currentValue. It then
                // marks the Custom item as the selected one.
                if (selected) allSelected = false
                items.add(
                    DailyBudgetItem.Option(
                        value = option.value,
                        text = option.recommendedText ?: "",
                        selected = selected
                    )
                )
            }
            if (showMore) {
                // The header info block goes first, and only in the collapsed view.
                items.add(
                    0,
                    DailyBudgetItem.Info(
                        note = header?.note,
                        title = header?.title,
                        body = header?.body
                    )
                )
            }
            if (showMore) {
                items.add(
                    DailyBudgetItem.Custom(
                        showMore = showMore,
                        title = expandOptionsText ?: "",
                        value = currentValue,
                        selected = allSelected,
                    )
                )
            } else {
                // When expanded, the custom entry appears only if the server sent a customOption.
                // It uses that option's button name instead of the expand text.
                if (customOption != null) {
                    items.add(
                        DailyBudgetItem.Custom(
                            showMore = showMore,
                            title = customOption?.buttonName ?: "",
                            value = currentValue,
                            selected = allSelected,
                        )
                    )
                }
            }
            saveButtonText?.let {
                items.add(DailyBudgetItem.Save(it, currentValue))
            }
            // Publishes an immutable copy so later edits to the local list cannot leak into the
            // state.
            _uiState.update { it.copy(items = items.toList()) }
        }
    }

    fun onOptionValueClick(value: Long) {
        // A value matching no option is treated as a tap on the Custom item.
        val option = options.firstOrNull { it.value == value }
        if (option != null) {
            currentValue = value
            showData()
        } else if (_uiState.value.showMore) {
            // This writes the flag in place without emitting; the following showData reads it and
            // publishes the expanded list.
            _uiState.value.showMore = false
            showData()
        } else {
            // Only in the expanded view does the Custom tap open the entry dialog, prefilled with
            // currentValue.
            customOption?.let { option ->
                event(
                    ShowSelectDailyBudgetDialog(
                        value = currentValue,
                        note = option.note,
                        tip = option.tip,
                        hint = option.label,
                        validations = option.validation,
                        saveButtonText = saveButtonText ?: "",
                    )
                )
            }
        }
    }

    fun onSaveClick() {
        // Ignores taps while a request is running, preventing duplicate saves.
        if (_viewState.value.loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        api.proSalesSaveDailyBudget(currentValue) { result ->
            showLoading(Loading.NONE)
            if (checkResponseSuccess(result)) {
                if (result.result.isSuccess) {
                    event(ShowMessageRes(R.string.saved, iconRes = R.drawable.ic_ok))
                    // Signals the steps flow that this step finished.
                    event(ProSalesStepsViewModel.Success)
                } else {
                    showMessage(R.string.bad_request)
                }
            }
        }
    }

    /**
     * A value confirmed in the custom dialog is shown and then saved at once, with no separate
     * Save tap.
     */
    fun onSelectDailyBudgetResult(dailyBudget: Long) {
        currentValue = dailyBudget
        showData()
        onSaveClick()
    }

    /**
     * Both fields are var so showMore can be flipped in place by onOptionValueClick.
     */
    data class UiState(
        var showMore: Boolean = true,
        var items: List<DailyBudgetItem> = emptyList(),
    )

    data class ShowSelectDailyBudgetDialog(
        val value: Long,
        val note: String,
        val tip: String,
        val hint: String,
        val validations: List<ProfileBusinessDetailsDeliveryResponse.Field.Validation>,
        val saveButtonText: String,
    ) : Event
}
