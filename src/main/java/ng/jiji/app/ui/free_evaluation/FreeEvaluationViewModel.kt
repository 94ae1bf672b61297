/*
 * Drives the free price evaluation screen from two API calls: the field list, reloaded each time a
 * choice changes, and the evaluation itself. Chosen values live in one map keyed by field name.
 * Every reload prunes that map against what the server now offers and rebuilds the select rows,
 * which also decides whether the price-range button is enabled. Field taps emit picker events, and
 * picker results come back through onFieldSelected. A received evaluation switches the state to
 * the result texts, and onBackToFiltersClick switches back while keeping the choices.
 */
package ng.jiji.app.ui.free_evaluation

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.Field
import ng.jiji.app.api.model.response.FreeEvaluationResponse
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.model.Text
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.fields.FieldItem
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.post_ad.FieldsManager
import ng.jiji.app.ui.select.SelectItem

/**
 * The free price evaluation: the user picks the values of the category's fields (make, model,
 * year...), asks for the price range and gets the estimated prices by condition, with a way to sell
 * such an item or to look at the ones for sale.
 */
class FreeEvaluationViewModel @Inject constructor(
    private val jijiApi: JijiApi,
    private val profileManager: ProfileManager,
) : BaseViewModel() {

    companion object {
        const val ARG_CATEGORY_ID = "ARG_CATEGORY_ID"

        /** Lists longer than this open a full-screen picker, shorter ones a dialog. */
        private const val MAX_DIALOG_VALUES = 6
    }

    /**
     * evaluations, values and buyUrl stay empty until a price range arrives, and
     * onBackToFiltersClick clears them again.
     */
    data class UiState(
        val contentTitleResId: Int = R.string.free_evaluation_title,
        val contentDescriptionResId: Int = R.string.free_evaluation_description,
        val fieldItems: List<Item> = emptyList(),
        val evaluations: List<FreeEvaluationResponse.Evaluation>? = null,
        val values: String? = null,
        val buyUrl: String = "",
        val enableGetPriceRange: Boolean = false,
    )

    /**
     * Carries whether the user has a profile, read at the moment sell is tapped.
     */
    data class OpenSell(val categoryId: Int, val hasProfile: Boolean) : Event

    data class OpenBuyLink(val url: String) : Event

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private var categoryId: Int = 0
    private var fields: List<Field> = emptyList()

    /** The chosen value id of each field, by field name, in the order they were chosen. */
    private val values = LinkedHashMap<String, String>()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)
        // A missing or non-numeric id becomes 0.
        categoryId = arguments?.get(ARG_CATEGORY_ID)?.toIntOrNull() ?: 0
        // The view model is shared by the activity's evaluation pages, so a newly opened page
        // starts over with its own category.
        fields = emptyList()
        values.clear()
        _uiState.value = UiState()
    }

    override fun onShow() {
        super.onShow()
        // Fields are loaded only while none are held, so showing the page again keeps its fields
        // and choices.
        if (fields.isEmpty()) loadFields()
    }

    /**
     * The fields are asked for with the values chosen so far, as the values a field offers can
     * depend on another field's choice (the models of a make).
     */
    private fun loadFields() {
        launch {
            showLoading(Loading.BLOCKING)
            val response = jijiApi.priceEvaluationFields(categoryId, values.toMap())
            showLoading(Loading.NONE)
            response.handleErrors().onSuccess { result ->
                if (!result.isSuccess) {
                    // A refusal from the server leaves fields and values as they were and shows
                    // its message, or a generic one.
                    result.message?.let { showMessage(it) } ?: showMessage(R.string.error_please_try_again_later)
                    return@onSuccess
                }
                fields = result.fields.orEmpty()
                // A value no longer offered by its field is dropped.
                val offered = fields.associate { field -> field.name to field.allStrValues.map { it.id } }
                // For example, with make "5" and model "12" chosen, a response whose model field
                // offers only "13" and "14" keeps make and drops model. A field absent from the
                // response also loses its value.
                values.keys.retainAll { name -> offered[name]?.contains(values[name]) == true }
                showFields()
            }
        }
    }

    private fun showFields() {
        // Only single-select fields become rows; other fields are not shown and do not count
        // toward completeness.
        val items = fields.filter { it.inputType.startsWith("single_select") }.map { field ->
            val possibleValues = field.allStrValues
            FieldItem.SelectStrItem(
                name = field.name,
                label = Text(field.label ?: field.name),
                required = field.required(),
                value = possibleValues.firstOrNull { it.id == values[field.name] },
                values = possibleValues,
            )
        }
        // The price range can be asked for once every required field has a value.
        val complete = items.isNotEmpty() && items.all { !it.required || it.value != null }
        _uiState.update { it.copy(fieldItems = items, enableGetPriceRange = complete) }
    }

    fun onFieldClick(action: Action) {
        when (action) {
            is FieldAction.SelectStrClicked -> {
                val field = fields.firstOrNull { it.name == action.name } ?: return
                // The values carried by the click are used, or the field's own values when the
                // click carries none.
                val possibleValues = action.values.ifEmpty { field.allStrValues }
                val items = possibleValues.map {
                    SelectItem.Single(
                        id = it.id,
                        title = it.title.text.orEmpty(),
                        selected = it.id == action.value?.id
                    )
                }
                val title = field.label ?: field.name
                // Seven values open the full-screen picker; six or fewer open the dialog.
                if (items.size > MAX_DIALOG_VALUES) {
                    event(FieldsManager.ShowSingleSelectFragment(field.name, title, items, field.required()))
                } else {
                    event(FieldsManager.ShowSingleSelectDialog(field.name, title, items, field.required()))
                }
            }
            else -> Unit
        }
    }

    fun onFieldSelected(fieldName: String, selectedId: String) {
        val field = fields.firstOrNull { it.name == fieldName } ?: return
        // Choosing the value already held does nothing and triggers no reload.
        if (values[fieldName] == selectedId) return
        // An empty id clears the field's choice.
        if (selectedId.isEmpty()) values.remove(fieldName) else values[fieldName] = selectedId
        // The fields depending on the changed one lose their values, then the fields are asked for
        // again with the new choice.
        clearDependentValues(field)
        loadFields()
    }

    private fun clearDependentValues(parent: Field) {
        val parentId = parent.id ?: return
        // Children are found by parentId and cleared down the whole chain. For example, a new make
        // clears model and any field under model.
        fields.filter { it.parentId == parentId }.forEach { child ->
            values.remove(child.name)
            clearDependentValues(child)
        }
    }

    fun onGetPriceRangeClick() {
        // Ignored while the button is disabled or while loading is not NONE, so repeated taps send
        // one request.
        if (!_uiState.value.enableGetPriceRange || loading != Loading.NONE) return
        launch {
            showLoading(Loading.BLOCKING)
            val response = jijiApi.priceEvaluation(categoryId, values.toMap())
            showLoading(Loading.NONE)
            response.handleErrors().onSuccess { result ->
                if (!result.isSuccess || result.evaluations.isNullOrEmpty()) {
                    result.message?.let { showMessage(it) } ?: showMessage(R.string.error_please_try_again_later)
                    return@onSuccess
                }
                _uiState.update {
                    it.copy(
                        contentTitleResId = R.string.free_evaluation_result_title,
                        contentDescriptionResId = R.string.free_evaluation_result_description,
                        evaluations = result.evaluations,
                        values = result.values,
                        buyUrl = result.buyUrl.orEmpty(),
                    )
                }
            }
        }
    }

    fun onBackToFiltersClick() {
        // Only the result part is reset; fields and chosen values stay, so the form comes back as
        // it was.
        _uiState.update {
            it.copy(
                contentTitleResId = R.string.free_evaluation_title,
                contentDescriptionResId = R.string.free_evaluation_description,
                evaluations = null,
                values = null,
                buyUrl = "",
            )
        }
    }

    fun onSellClick() {
        event(OpenSell(categoryId, profileManager.hasProfile()))
    }

    fun onBuyClick() {
        val url = _uiState.value.buyUrl
        // Without a buy link nothing is opened.
        if (url.isNotEmpty()) event(OpenBuyLink(url))
    }
}
