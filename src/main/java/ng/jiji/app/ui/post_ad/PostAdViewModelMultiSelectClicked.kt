package ng.jiji.app.ui.post_ad

import ng.jiji.app.R
import ng.jiji.app.api.model.Field
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.app.pages.base.adapter.fields.Value
import ng.jiji.app.pages.pickers.select.MultiSelectPickerContract

/**
 * Prepares and opens the multi-select picker for the form field named by name. It loads the
 * field's possible values when none are passed in, using the selected id of the parent field when
 * there is one. When nothing is selected yet, it seeds the selection from the values' checked
 * flags. It then opens a dialog or the full picker, depending on how many values there are. An
 * unknown field, an unset parent or a failed load ends it without opening anything.
 */
internal suspend fun PostAdViewModel.multiSelectClicked(
    name: String,
    values: List<SelectValue>,
    selectedValues: Collection<SelectValue>,
    formFields: List<Field>,
    extended: Map<Pair<String, Int>, List<Field>>,
) {
    // An unknown name returns silently, with no message.
    val field = fieldsManager.findField(name) ?: return

    // Values are loaded from the server when none were passed in
    val loadedValues = if (values.isEmpty()) {
        // A parent id of zero or below counts as no parent.
        val parentId = field.parentId?.takeIf { it > 0 }
        // The parent is looked up by id among the form fields and every extended field list
        // together. A parent id found in neither counts as no parent, and values then load without
        // a parent value.
        val parent = parentId?.let { formFields.plus(extended.values.flatten()) }?.find { it.id == parentId }

        var parentValue: Int? = null
        // A child field needs its parent's selected id to load values, so an unset parent shows an
        // error and stops here.
        if (parent != null) {
            // Only a single-select value gives a parent id; any other value type counts as unset.
            parentValue = ((this.getValue(parent.name) as? Value.Sel)?.value?.id)
            if (parentValue == null) {
                event(PostAdViewModel.ShowChildSelectedBeforeParentError(parent.label!!))
                return
            }
        }

        @Suppress("NAME_SHADOWING")
        val values = getAttributeValues(field, parentValue)
        // A null result means loading failed, so nothing opens.
        if (values == null) {
            event(BaseViewModel.ShowMessageRes(R.string.connection_error))
            return
        }

        values
    } else {
        values
    }

    // With nothing selected yet, the checked flags of the loaded values seed the selection, which
    // is also written back to the form.
    @Suppress("NAME_SHADOWING")
    val selectedValues = if (selectedValues.isEmpty()) {
        val initialSelectedValues = loadedValues.filter { it.checked }
        // Writing the seeded selection back makes the form match what the picker shows, even if
        // the user closes it without changes.
        fieldsManager.setValue(field.name, Value.MultiSel(field.name, initialSelectedValues))
        initialSelectedValues
    } else {
        selectedValues
    }

    val input = MultiSelectPickerContract.Input(
        id = field.id,
        name = name,
        label = field.label ?: field.name,
        placeholder = field.placeholder,
        possibleValues = loadedValues,
        valueIds = selectedValues.map { it.id }
    )

    // Six or fewer values fit a dialog; longer lists open the full picker.
    if (loadedValues.size <= 6) {
        // For example, five values open the dialog and seven open the full picker.
        event(FieldsManager.ShowMultiSelectDialog(input))
    } else {
        event(FieldsManager.OpenMultiSelectionPicker(input))
    }
}
