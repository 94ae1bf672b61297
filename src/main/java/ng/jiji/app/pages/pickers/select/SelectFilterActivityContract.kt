/*
 * createIntent forwards the filter's id, name, title, placeholder, values and current id unchanged
 * and sends no null-value row. parseResult reads attr_name and a JSON object from chosen_value.
 */
package ng.jiji.app.pages.pickers.select

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ng.jiji.bl_entities.fields.FieldValue
import ng.jiji.bl_entities.fields.IFieldValue
import org.json.JSONObject

/**
 * Picks one value of a select filter in [AttributeValuePickerActivity]; the result is the filter's
 * name with the chosen value (null when the result holds none), or null when cancelled.
 */
class SelectFilterActivityContract : ActivityResultContract<SelectFilterActivityContract.Input, Pair<String, IFieldValue?>?>() {

    data class Input(
        val paramId: Int,
        val paramName: String,
        val paramTitle: String?,
        val placeholder: String?,
        val values: List<IFieldValue>,
        /** The id of the current value, -1 for none. */
        val currentId: Int
    )

    override fun createIntent(context: Context, input: Input): Intent {
        return AttributeValuePickerActivity.getIntent(
            context,
            input.paramId,
            input.paramName,
            input.paramTitle,
            input.placeholder,
            input.values,
            input.currentId,
            null
        )
    }

    /**
     * Only RESULT_OK with an intent gives a result; anything else returns null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Pair<String, IFieldValue?>? {
        if (intent == null || resultCode != Activity.RESULT_OK) {
            return null
        }
        // A missing attr_name also counts as a cancel.
        val name = intent.getStringExtra("attr_name") ?: return null
        // A result with a name but no chosen_value comes back as the name paired with null.
        val value = intent.getStringExtra("chosen_value")?.let { FieldValue(JSONObject(it)) }
        return name to value
    }
}
