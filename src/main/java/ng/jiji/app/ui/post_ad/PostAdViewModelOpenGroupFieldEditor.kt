/*
 * Builds the editor input for one entry of a group field from the clicked item, the given form
 * values and any errors stored for that entry, then sends it to the view as an event.
 */
package ng.jiji.app.ui.post_ad

import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.ui.post_ad_group.GroupFieldEditorContract

/**
 * Opens the editor for one entry of a group field; errors are taken only for that entry, so a
 * group with no errors or too few entries passes null.
 */
internal fun PostAdViewModel.openGroupFieldEditor(
    action: PostAdAction.EditGroupClicked,
    inputFields: FormValues
) {
    // An error of another kind stored under the group's name gives no entry errors.
    val editedGroup = fieldsManager.errors[action.item.name] as? FieldError.GroupErrors
    // getOrNull keeps an index past the end from throwing: with errors for two entries, index 2
    // gives null.
    val errors = editedGroup?.errors?.getOrNull(action.index)
    val input = GroupFieldEditorContract.Input(
        fieldName = action.item.name,
        fieldTitle = action.item.label,
        fields = action.item.fields,
        groupIndex = action.index,
        values = inputFields,
        errors = errors
    )
    event(PostAdViewModel.OpenGroupFieldEditor(input))
}
