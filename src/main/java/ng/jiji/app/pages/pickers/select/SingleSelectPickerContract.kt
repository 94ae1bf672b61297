/*
 * Follows the same flow as the multi-select contract, but for one value: the values are built from
 * SelectValue with the resolved title, and the picker also receives the current id and the
 * optional null row title.
 */
package ng.jiji.app.pages.pickers.select

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.bl_entities.fields.FieldValue
import ng.jiji.bl_entities.fields.IFieldValue
import org.json.JSONObject

/**
 * Picks one value of a form field in [AttributeValuePickerActivity]: the field ([id], [name],
 * [label], [placeholder]), its values, the "nothing selected" row's title ([nullValue], none when
 * null) and the current value. The result is the field's name with the chosen value (id and name),
 * or null when cancelled.
 */
class SingleSelectPickerContract : ActivityResultContract<SingleSelectPickerContract.Input, Pair<String, IFieldValue?>?>() {

    data class Input(
        val id: Int?,
        val name: String,
        val label: String,
        val placeholder: String?,
        val possibleValues: List<SelectValue>,
        val nullValue: String? = null,
        val valueId: Int? = null
    )

    override fun createIntent(context: Context, input: Input): Intent {
        /**
         * Titles are resolved through the context; the text fills both the name and the title, and
         * an unresolved title becomes empty.
         */
        val values = input.possibleValues.map { value ->
            val title = context.getString(value.title).orEmpty()
            FieldValue(value.id, title, title, value.checked)
        }
        /**
         * A missing id falls back to name.hashCode(), and a missing valueId is sent as -1, which
         * SelectFilterActivityContract.Input documents as "none".
         */
        return AttributeValuePickerActivity.getIntent(
            context,
            input.id ?: input.name.hashCode(),
            input.name,
            input.label,
            input.placeholder,
            values,
            input.valueId ?: -1,
            input.nullValue
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<String, IFieldValue?>? {
        if (intent == null || resultCode != Activity.RESULT_OK) {
            return null
        }
        // No attr_name means no result at all; no chosen_value gives the name paired with null.
        val name = intent.getStringExtra("attr_name") ?: return null
        val value = intent.getStringExtra("chosen_value")?.let { FieldValue(JSONObject(it)) }
        return name to value
    }
}
