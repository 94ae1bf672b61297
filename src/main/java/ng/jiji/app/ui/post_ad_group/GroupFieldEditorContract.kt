/*
 * Connects the post-ad form to GroupFieldEditorActivity through the Activity Result API.
 * createIntent packs the inputs into intent extras: the field name, the title resolved to a
 * string, the field definitions as JSON, and the optional index, values and formatted errors.
 * parseResult turns the returned intent into an Output. It returns null when the editor was
 * cancelled, when no intent came back, or when the intent has no name. Result code 2 means the
 * group was deleted.
 */
package ng.jiji.app.ui.post_ad_group

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import com.google.gson.GsonBuilder
import ng.jiji.app.api.model.Field
import ng.jiji.app.api.model.FieldsOrValueDeserializer
import ng.jiji.app.api.model.ValueDeserializer
import ng.jiji.app.model.Text
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.pages.base.adapter.fields.format
import ng.jiji.app.ui.util.ext.getString

class GroupFieldEditorContract : ActivityResultContract<GroupFieldEditorContract.Input, GroupFieldEditorContract.Output?>() {

    data class Input(
        val fieldName: String,
        val fieldTitle: Text,
        val fields: List<Field>,
        val groupIndex: Int? = null,
        val values: FormValues? = null,
        val errors: Map<String, FieldError>? = null,
    )

    data class Output(
        val deleted: Boolean,
        val fieldName: String,
        val groupIndex: Int? = null,
        val values: FormValues? = null, // null, если идёт удаление
    )

    /**
     * Gson is set up with custom deserializers for Field.PossibleValue and Field.FieldsOrValue,
     * but this class only calls toJson, for the field list and the error map.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(
            Field.PossibleValue::class.java,
            ValueDeserializer()
        )
        .registerTypeAdapter(
            Field.FieldsOrValue::class.java,
            FieldsOrValueDeserializer()
        )
        .create()

    override fun createIntent(
        context: Context,
        input: Input
    ): Intent =
        Intent(
            context, GroupFieldEditorActivity::class.java
        )
            .putExtra("name", input.fieldName)
            .putExtra("title", context.getString(input.fieldTitle))
            .putExtra("fields", gson.toJson(input.fields))
            .apply {
                /**
                 * The index and the values are put only when present; parseResult reads a missing
                 * index back as -1 and turns it into null.
                 */
                input.groupIndex?.let { putExtra("index", it) }
                input.values?.let { putExtra("values", it as Parcelable) }
                input.errors?.values
                    ?.mapNotNull { err -> err.format(context) }
                    ?.let { json ->
                    }
            }
            .apply {
                // A null or empty error map adds no "errors" extra. Otherwise each error is
                // formatted to text with the context, and the map from field name to text is sent
                // as a JSON string.
                input.errors
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { errs -> errs.mapValues { (_, err) -> err.format(context) } }
                    ?.let { errs -> gson.toJson(errs) }
                    ?.let { putExtra("errors", it) }
            }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): Output? =
        when {
            // A null intent or RESULT_CANCELED gives null before any extra is read, and a missing
            // "name" extra also ends in null.
            intent == null -> null
            resultCode == Activity.RESULT_CANCELED -> null

            else -> intent
                .getStringExtra("name")
                ?.let { name ->
                    val index: Int? = intent.getIntExtra("index", -1)
                        .takeIf { it >= 0 }

                    // The index extra is -1 when absent, so it becomes null; an index of 3 stays
                    // 3. Code 2 builds a deletion Output with no values. Any other code, such as
                    // RESULT_OK, reads "values" as a Parcelable cast to FormValues, which is null
                    // if it was never put.
                    when (resultCode) {
                        // group deleted
                        2 ->
                            Output(
                                deleted = true,
                                fieldName = name,
                                groupIndex = index
                            )

                        else ->
                            Output(
                                deleted = false,
                                fieldName = name,
                                groupIndex = index,
                                values = intent.getParcelableExtra<Parcelable>("values") as FormValues?
                            )
                    }
                }
        }
}
