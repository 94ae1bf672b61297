/*
 * Edits one group of form fields. It is built from a Bundle holding the group name, the title, the
 * fields as JSON, the current values and the error messages; it hands these to FieldsManager and
 * shows them as a list of items followed by an action-button row. FieldsManager reports value
 * changes back through a callback, which revalidates that one field and keeps a set of invalid
 * field names that drives validationState and the buttons. onCreateViewModel must run before the
 * other methods, because it sets the lateinit name and title and the manager's fields. Saving
 * validates every field off the main thread and then either emits SaveValuesAndFinish or shows the
 * errors in the list.
 */
package ng.jiji.app.ui.post_ad_group

import android.os.Bundle
import androidx.lifecycle.asLiveData
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.model.Field
import ng.jiji.app.api.model.FieldsOrValueDeserializer
import ng.jiji.app.api.model.ValueDeserializer
import ng.jiji.app.model.Text
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.post_ad.FieldsManager
import javax.inject.Inject

class GroupFieldEditorViewModel @Inject constructor(
    private val fieldsManager: FieldsManager,
) : BaseViewModel(), OnActionListener {

    /**
     * The empty title is a placeholder until showItems sets the real one.
     */
    private val _uiState = MutableStateFlow(UiState(pageTitle = Text("")))
    val uiState = _uiState.asLiveData()

    private val _validationState = MutableStateFlow(true)
    val validationState = _validationState.asLiveData()

    private var _index: Int? = null
    private lateinit var _groupName: String
    private lateinit var _title: String

    /**
     * Names of fields that currently fail validation. The set is replaced rather than changed in
     * place, so the copy that showItems takes stays stable while it works in the background.
     */
    private var _invalidFields = setOf<String>()

    init {
        // The manager calls back here for value changes and forwards its events, so all changes
        // flow through this view model.
        fieldsManager.onFieldValueChanged = { fieldName, showItems ->
            onFieldValueChanged(fieldName, showItems)
        }
        fieldsManager.onEvent = { newEvent ->
            event(newEvent)
        }
    }

    fun onCreateViewModel(args: Bundle) {
        val index = args.getInt("index", -1)
        // A missing key gives the default -1, so any negative index becomes null.
        _index = index.takeIf { it >= 0 }
        _groupName = args.getString("name")!!
        _title = args.getString("title")!!
        val fieldsJson = args.getString("fields")
        val fields = fieldsJson?.let {
            val fieldsType = TypeToken.getParameterized(List::class.java, Field::class.java).type
            gson.fromJson<List<Field>>(fieldsJson, fieldsType)
        }
        // Throws if the Bundle had no "fields" entry.
        fieldsManager.fields = fields!!
        val formValues = (args.getParcelable<FormValues>("values")) ?: FormValues()
        fieldsManager.formValues = formValues
        val errorsJson = args.getString("errors")
        val errors: Map<String, FieldError> = errorsJson?.let {
            // The errors JSON maps each field name to a message string, and each message is
            // wrapped as FieldError.Message.
            val errorsType = TypeToken.getParameterized(Map::class.java, String::class.java, String::class.java).type
            gson.fromJson<Map<String, String>>(errorsJson, errorsType).mapValues {
                FieldError.Message(it.value)
            }
        } ?: emptyMap()
        fieldsManager.errors = errors
        // Built by validating every field against the loaded values, separately from the errors
        // passed in the Bundle.
        _invalidFields = fieldsManager.fields
            .filter { fieldsManager.validateField(it, fieldsManager.formValues) != null }
            .map { it.name }
            .toSet()
        _validationState.value = _invalidFields.isEmpty()
        showItems()
    }

    /**
     * The set changes, and validationState is emitted, only when a field moves between valid and
     * invalid. A name the manager can't find skips validation but can still refresh the list.
     */
    fun onFieldValueChanged(name: String, uiChanged: Boolean) {
        val field = fieldsManager.findField(name)
        if (field != null) {
            val error = fieldsManager.validateField(
                field,
                fieldsManager.formValues,
            )
            if (error == null) {
                if (_invalidFields.contains(name)) {
                    _invalidFields = _invalidFields.toMutableSet().apply { remove(name) }
                    _validationState.value = _invalidFields.isEmpty()
                }
            } else {
                if (!_invalidFields.contains(name)) {
                    _invalidFields = _invalidFields.toMutableSet().apply { add(name) }
                    _validationState.value = _invalidFields.isEmpty()
                }
            }
        }
        if (uiChanged) {
            showItems()
        }
    }

    override fun onAction(action: Action) {
        when (action) {
            is FieldAction -> {
                fieldsManager.onAction(action)
            }
            is GroupAction.DeleteGroupClicked -> {
                event(DeleteValuesAndFinish(name = _groupName, index = _index))
            }
            is GroupAction.SaveGroupClicked -> {
                onSaveClicked()
            }
        }
    }

    override fun onShow() {
        super.onShow()
        showItems()
    }

    fun onSaveState(args: Bundle) {
        args.putString("name", _groupName)
        args.putString("title", _title)
        // Errors are not written back, so a restored screen rebuilds only its validity state from
        // the values.
        args.putString("fields", gson.toJson(fieldsManager.fields))
        args.putParcelable("values", fieldsManager.formValues)
        _index?.let { args.putInt("index", it) }
    }

    private fun onSaveClicked() {
        // The blocking loader is cleared as soon as the coroutine starts, before validation runs.
        showLoading(Loading.BLOCKING)
        val formValues = fieldsManager.formValues
        val fields = fieldsManager.fields
        launch(Dispatchers.Default) {
            showLoading(Loading.NONE)
            val fieldErrors: List<Pair<Field, FieldError>> =
                fields.mapNotNull { field ->
                    fieldsManager.validateField(field, formValues)?.let { error ->
                        field to error
                    }
                }
            if (fieldErrors.isEmpty()) {
                // Sends the manager's current values, not the copy taken before launch.
                event(SaveValuesAndFinish(name = _groupName, index = _index, values = fieldsManager.formValues))
            } else {
                // These errors replace all earlier ones. _invalidFields is not changed here.
                val errors: Map<String, FieldError> = fieldErrors.associate { (field, error) ->
                    field.name to error
                }
                fieldsManager.errors = errors
                showItems()
            }
        }
    }

    private fun showItems() {
        // These values are captured on the calling thread before the background work starts.
        val formValues = fieldsManager.formValues
        val errors = fieldsManager.errors
        val fields = fieldsManager.fields
        val invalids = _invalidFields
        launch(Dispatchers.Default) {
            // A field for which createFieldItem returns null is left out of the list.
            val items = fields.mapNotNull { field ->
                fieldsManager.createFieldItem(
                    field,
                    formValues,
                    errors,
                )
            }
            // The work experience group uses a fixed title instead of the group's own one
            val title = if (_groupName == "attr_166_previous_work_experience") {
                Text(R.string.add_work_place)
            } else {
                Text(_title)
            }
            // The buttons' enabled state comes from the copied invalid set, so they are enabled
            // only when no field is invalid.
            val actionItem = GroupFieldEditorItem.ActionButtons(invalids.isEmpty())
            _uiState.update { state ->
                state.copy(
                    pageTitle = title,
                    items = items + actionItem,
                )
            }
        }
    }

    /**
     * Registers the deserializers needed for Field's PossibleValue and FieldsOrValue types. It is
     * used only after construction, by onCreateViewModel and onSaveState.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(Field.PossibleValue::class.java, ValueDeserializer())
        .registerTypeAdapter(Field.FieldsOrValue::class.java, FieldsOrValueDeserializer())
        .create()

    data class UiState(
        val pageTitle: Text,
        val items: List<Item> = emptyList(),
    )

    /**
     * Carries the group name, its index (which may be null) and the final values to whoever
     * handles the event.
     */
    data class SaveValuesAndFinish(
        val name: String,
        val index: Int?,
        val values: FormValues
    ): BaseViewModel.Event
    data class DeleteValuesAndFinish(
        val name: String,
        val index: Int?
    ): BaseViewModel.Event
}
