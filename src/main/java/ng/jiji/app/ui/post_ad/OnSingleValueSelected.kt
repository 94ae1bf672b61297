/*
 * Handles a value picked in a post-ad select field: it clears fields that depend on it, loads the
 * options of its child fields in parallel, pre-fills children that already have a checked option,
 * and opens a picker for the first required child left empty. Loading runs on Dispatchers.IO, and
 * UI updates switch to Dispatchers.Main between the steps.
 */
package ng.jiji.app.ui.post_ad

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import ng.jiji.app.api.model.Field
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.app.pages.base.adapter.fields.Value

internal suspend fun PostAdViewModel.onSingleValueSelected(
    name: String,
    value: SelectValue?,
    fields: List<Field>,
    extendedFields: Map<Pair<String, Int>, List<Field>>,
) {
    // An unknown field name ends the call silently, so none of the UI updates below run.
    val field = fieldsManager.findField(name) ?: return
    // Reset fields that depend on the parent field
    if (field.id != null) {
        clearDependantFieldsValues(field)
    }
    // Load child field values if necessary
    val fieldId = value?.id
    if (field.id != null && fieldId != null) {
        val parentId = field.id
        // Children are matched by parentId across the base fields and every extended field list.
        val childFields = (fields + extendedFields.entries.flatMap { it.value })
            .filter { it.parentId == parentId }
        if (childFields.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                updateChildFieldsOnMain()
            }
            // coroutineScope waits for every child load; if one throws, the others are cancelled
            // and the exception propagates, while a null result just drops that child.
            coroutineScope {
                childFields
                    .map { childField ->
                        async {
                            withContext(Dispatchers.IO) {
                                loadChildValues(childField, fieldId)
                            }
                        }
                    }
                    .awaitAll()
                    .filterNotNull()
                    .toList()
            }.let { values ->
                val singleValues = values.filter {
                    // apply already checked values and keep only the fields without one
                    autoFilledFieldNames.remove(it.first.name)
                    val checked = it.second.filter { it.checked == true }
                    if (checked.isNotEmpty()) {
                        // A child is marked auto-filled on a new advert or when it has exactly one
                        // option; for example, editing an advert with one checked option out of
                        // three sets the value without the mark.
                        if (newAdvert || it.second.size == 1) {
                            autoFilledFieldNames.add(it.first.name)
                        }
                        if (it.first.inputType == "multi_select") {
                            fieldsManager.setValue(it.first.name, Value.MultiSel(it.first.name, checked))
                        } else {
                            fieldsManager.setValue(it.first.name, Value.Sel(it.first.name, checked.first()))
                        }
                        false
                    } else {
                        true
                    }
                }
                // Only select-type children with a DataRequired validation qualify, and only the
                // first in list order gets a picker, so at most one opens per selection.
                singleValues.filter { it.first.inputType in setOf("single_select", "single_select_extend", "multi_select") }
                    .firstOrNull { it.first.validations?.any { it.type == "DataRequired" } == true }
                    ?.let { pair ->
                        when (pair.first.inputType) {
                            "single_select", "single_select_extend" ->
                                withContext(Dispatchers.Main) {
                                    selectSingleValue(pair.first, pair.second)
                                }

                            "multi_select" ->
                                withContext(Dispatchers.Main) {
                                    selectMultiValues(pair.first, pair.second)
                                }

                            else -> {}
                        }
                    }
            }
        }
    }
    // Runs whether or not children were loaded, including when the selected value is null.
    withContext(Dispatchers.Main) {
        updateAfterSelectionOnMain()
    }
    if (field.inputType == "single_select_extend") {
        // Only the first extended field with a checked option is marked; a null result skips
        // marking, but the refresh below still runs.
        loadExtendedFields(name, value?.id)?.let { extendedFieldValues ->
            extendedFieldValues.firstOrNull { it.possibleValues?.any { it.checked == true } == true }
                ?.let {
                    autoFilledFieldNames.add(it.name)
                }
        }
        withContext(Dispatchers.Main) {
            markAutoFilledOnMain()
        }
    }
}
