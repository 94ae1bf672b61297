/*
 * createIntent turns each SelectValue into a FieldValue whose name and title are both the resolved
 * title text, then builds the multi-select picker's intent. parseResult reads the field name from
 * attr_name and the chosen values from a JSON array in chosen_values.
 */
package ng.jiji.app.pages.pickers.select

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.app.utils.mapObjects
import ng.jiji.bl_entities.fields.FieldValue
import ng.jiji.bl_entities.fields.IFieldValue
import org.json.JSONArray

/**
 * Picks several values of a form field in [AttributeMultipleValuesPickerActivity]: the field
 * ([id], [name], [label], [placeholder]), its values and the ids chosen so far. The result is the
 * field's name with the chosen values (null when the result holds none), or null when cancelled.
 */
class MultiSelectPickerContract : ActivityResultContract<MultiSelectPickerContract.Input, Pair<String, List<IFieldValue>?>?>() {

    data class Input(
        val id: Int?,
        val name: String,
        val label: String,
        val placeholder: String?,
        val possibleValues: List<SelectValue>,
        val valueIds: List<Int>? = null
    )

    override fun createIntent(context: Context, input: Input): Intent {
        val values = input.possibleValues.map { value ->
            val title = context.getString(value.title).orEmpty()
            // The resolved text fills both the name and the title; a title that resolves to null
            // becomes empty.
            FieldValue(value.id, title, title, value.checked)
        }
        /**
         * With no id, the hashCode of the name is sent as the field id, so the same name always
         * maps to the same id; with no valueIds, an empty list is sent.
         */
        return AttributeMultipleValuesPickerActivity.getIntent(
            context,
            input.id ?: input.name.hashCode(),
            input.name,
            input.label,
            input.placeholder,
            values,
            input.valueIds.orEmpty()
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<String, List<IFieldValue>?>? {
        if (intent == null || resultCode != Activity.RESULT_OK) {
            return null
        }
        // A result without attr_name is treated the same as a cancel.
        val name = intent.getStringExtra("attr_name") ?: return null
        // Each object in the array becomes one FieldValue; a missing extra gives null values,
        // while an empty array gives an empty list.
        val values = intent.getStringExtra("chosen_values")?.let { json ->
            JSONArray(json).mapObjects { FieldValue(it) }
        }
        return name to values
    }
}
