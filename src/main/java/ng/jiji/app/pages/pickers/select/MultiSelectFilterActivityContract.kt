/*
 * Connects AttributeMultipleValuesPickerActivity to the Activity Result API. createIntent passes
 * the field's id, name, labels, options and the ids of its current values; parseResult turns the
 * returned JSON list into FieldValue objects and pairs them with the attribute name.
 */
package ng.jiji.app.pages.pickers.select

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ng.jiji.app.utils.mapObjects
import ng.jiji.bl_entities.fields.FieldValue
import ng.jiji.bl_entities.fields.IFieldValue
import org.json.JSONArray

class MultiSelectFilterActivityContract: ActivityResultContract<MultiSelectFilterActivityContract.Input, Pair<String, Set<IFieldValue>?>?>() {

    data class Input(
        val id: Int,
        val name: String,
        val title: String?,
        val placeholder: String?,
        val possibleValues: List<IFieldValue>,
        val values: Set<IFieldValue>?
    )

    /**
     * Current values are sent only as ids, and null values become an empty set.
     */
    override fun createIntent(context: Context, input: Input): Intent {
        return AttributeMultipleValuesPickerActivity.getIntent(
            context,
            input.id,
            input.name,
            input.title,
            input.placeholder,
            input.possibleValues,
            input.values?.map { it.id } ?: setOf()
        )
    }

    /**
     * A missing Intent or a non-OK result makes the whole pair null, while a missing
     * "chosen_values" extra gives a pair with null values. An OK result must carry "attr_name".
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Pair<String, Set<IFieldValue>?>? {
        if (intent == null) {
            return null
        }
        if (resultCode != Activity.RESULT_OK) {
            return null
        }
        val valuesJsonArray = intent.getStringExtra("chosen_values")
        val values = valuesJsonArray?.let { nonNullSort ->
            JSONArray(nonNullSort).mapObjects {
                FieldValue(it)
            }?.toSet()
        }
        val attrName = intent.getStringExtra("attr_name")!!
        return attrName to values
    }
}
