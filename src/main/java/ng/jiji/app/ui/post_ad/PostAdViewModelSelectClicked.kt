/*
 * Opens a single-select chooser for a form field. Choices come from the passed values or, when
 * none are passed, are fetched using the parent field's selected value id. With no choices, an
 * error event names the field and its ancestors; otherwise a dialog or picker opens.
 */
package ng.jiji.app.ui.post_ad

import ng.jiji.app.R
import ng.jiji.app.api.model.Field
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.app.pages.base.adapter.fields.Value
import ng.jiji.app.pages.pickers.select.SingleSelectPickerContract

suspend fun PostAdViewModel.selectClicked(
  fieldName: String, values: List<SelectValue>, value: SelectValue?
) {
  val field = fieldsManager.findField(fieldName)
    ?: return

  val localValues = if (values.isEmpty()) {
    val parentId = field.parentId?.takeIf { it > 0 }

    val parentField = parentId?.let { fieldsManager.findField(it) }
    val parentFieldId = if (parentField != null) {
      val parentValue = getValue(parentField.name)

      (parentValue as? Value.Sel)?.value?.id ?: run {
        val label = parentField.label!!
        event(PostAdViewModel.ShowChildSelectedBeforeParentError(label))
        return
      }
    } else null

    val attributeValues = getAttributeValues(field, parentFieldId)

    if (attributeValues != null) {
      attributeValues
    } else {
      event(BaseViewModel.ShowMessageRes(R.string.connection_error))
      return
    }
  } else {
    values
  }

  if (localValues.isEmpty()) {
    val parentFields = mutableListOf<Field>()
    var parentField: Field?
    var parentFieldId = field.parentId?.takeIf { it > 0 }

    // Walks up the parentId chain, nearest ancestor first, until an id is non-positive or not
    // found; the event reverses this so the topmost ancestor comes first.
    do {
      parentField = parentFieldId?.let { fieldsManager.findField(it) }
      parentFieldId = parentField?.parentId?.takeIf { it > 0 }
      parentField?.let { parentFields.add(it) }
    } while (parentField != null)

    if (parentFields.isNotEmpty()) {
      event(
        PostAdViewModel.ShowNoChildFieldValuesToSelect(
          field.label ?: field.name,
          parentFields.map { it.label!! }.asReversed()
        )
      )
    } else {
      event(PostAdViewModel.ShowNoFieldValuesToSelect(field.label!!))
    }
  } else {
    if (value == null) {
      // store the pre-checked value as the field's current selection
      val selValue = localValues.firstOrNull { it.checked }

      if (selValue != null) {
        fieldsManager.setValue(field.name, Value.Sel(field.name, selValue))
      }
    }

    // valueId prefers the clicked value, else the first checked choice; only optional fields get
    // the label as an empty option.
    val input = SingleSelectPickerContract.Input(
      id = field.id,
      name = fieldName,
      label = field.label ?: field.name,
      placeholder = field.placeholder,
      possibleValues = localValues,
      nullValue = if (field.required()) null else field.label,
      valueId = (value ?: localValues.firstOrNull { it.checked })?.id
    )

    // Up to six choices open in a dialog; seven or more open the full picker.
    if (localValues.size <= 6) {
      event(FieldsManager.OpenSingleSelectDialog(input))
    } else {
      event(FieldsManager.OpenSingleSelectPicker(input))
    }
  }
}
