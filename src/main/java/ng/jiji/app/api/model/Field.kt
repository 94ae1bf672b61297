/*
 * Models one dynamic form field that Gson reads from JSON and that passes between Android
 * components as a Parcelable. A field can hold child fields, either directly or inside its value.
 * Its validation rules use type strings that match the Validation constants. Its choice lists come
 * as popular and possible values, which allValues and allStrValues merge into selection items for
 * the field adapters, with popular entries first. The nested types describe validations, choices,
 * an optional extra input, delivery options and a composite value.
 */
package ng.jiji.app.api.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import ng.jiji.app.model.Text
import ng.jiji.app.pages.base.adapter.fields.SelectStrValue
import ng.jiji.app.pages.base.adapter.fields.SelectValue

/**
 *  Dynamic fields
 *
 */
@Parcelize
class Field(
    @SerializedName("input_type") val inputType: String,
    @SerializedName("data_type") val dataType: String?,
    @SerializedName("name") var name: String,
    @SerializedName("label", alternate = ["title"]) val label: String?,
    @SerializedName("unit") val unit: String?,
    @SerializedName("placeholder") val placeholder: String?,
    @SerializedName("field_type") val fieldType: String?,
    @SerializedName("area_required") val areaRequired: Boolean?,
    @SerializedName("id") val id: Int?,
    @SerializedName("parent_id") val parentId: Int?,
    @SerializedName("validation") val validations: List<Validation>?,
    @SerializedName("popular_values") var popularValues: List<PossibleValue>?,
    @SerializedName("delivery_values") val deliveryValues: List<DeliveryValue>?,
    @SerializedName("optional_input") val optionalInput: OptionalInput?,
    @SerializedName("values", alternate = ["possible_values", "choices"]) var possibleValues: List<PossibleValue>?,
    @SerializedName("footnotes") val footnotes: List<String>?,
    @SerializedName("fields") val fields: List<Field>?,
    @SerializedName("value") val value: FieldsOrValue?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("read_only") val readOnly: Boolean?,
    @SerializedName("from_field_name") val fromFieldName: String? = null,
    @SerializedName("to_field_name") val toFieldName: String? = null,
    @SerializedName("multifield") val multiField: Boolean? = false,
    @SerializedName("default") val defaultValue: @RawValue Any? = null
): Parcelable {

    // Direct fields take precedence, and value's fields are used only when fields is null; an
    // empty fields list is returned as it is.
    val childFields: List<Field>?
        get() = fields ?: value?.fields

    // True when any validation has the DataRequired type; a missing validations list means the
    // field is not required.
    fun required(): Boolean {
        return validations?.any { it.type == Validation.VALIDATION_REQUIRED } ?: false
    }

    // When possibleValues is non-null, only that list is checked, even if it is empty, and
    // popularValues is never consulted. For example, possible ids "1" and "x" give true because
    // "x" does not parse as an Int.
    val isValuesWithStringIds: Boolean get() {
        possibleValues?.let {
            return it.any { v -> v.srtId.toIntOrNull() == null }
        }
        popularValues?.let {
            return it.any { v -> v.srtId.toIntOrNull() == null  }
        }
        return false
    }

    // Popular entries come first, flagged as popular, followed by the possible values whose
    // numeric id is not already among them. For example, popular ids [3] and possible ids [1, 3]
    // give [3 popular, 1]. Non-numeric ids all map to -1, so they count as the same id when the
    // lists are merged.
    val allValues: List<SelectValue>
        get() {
            val popular = popularValues?.map { v ->
                SelectValue(
                    v.id,
                    Text(v.value),
                    isPopular = true,
                    checked = v.checked ?: false
                )
            }
            var values = possibleValues?.map { v ->
                SelectValue(
                    v.id,
                    Text(v.value),
                    isPopular = false,
                    checked = v.checked ?: false
                )
            } ?: listOf()
            // With no popular values, the possible values are returned in their own order, none of
            // them flagged as popular.
            if (popular != null && popular.isNotEmpty()) {
                val tmp = popular.toMutableList()
                val ids = tmp.map { it.id }.toSet()
                tmp.addAll(values.filterNot { v -> ids.contains(v.id) })
                values = tmp
            }

            return values
        }

    // Uses the same merge as allValues but keys on the raw string id, so non-numeric ids stay
    // distinct when duplicates are dropped.
    val allStrValues: List<SelectStrValue>
        get() {
            val popular = popularValues?.map { v ->
                SelectStrValue(
                    v.srtId,
                    Text(v.value),
                    isPopular = true,
                    checked = v.checked ?: false
                )
            }
            var values = possibleValues?.map { v ->
                SelectStrValue(
                    v.srtId,
                    Text(v.value),
                    isPopular = false,
                    checked = v.checked ?: false
                )
            } ?: listOf()
            if (popular != null && popular.isNotEmpty()) {
                val tmp = popular.toMutableList()
                val ids = tmp.map { it.id }.toSet()
                tmp.addAll(values.filterNot { v -> ids.contains(v.id) })
                values = tmp
            }
            return values
        }

    @Parcelize
    data class Validation(
        @SerializedName("error_message") val errorMessage: String,
        @SerializedName("type") val type: String,
        @SerializedName("value") private val _value: @RawValue Any? = null
    ): Parcelable {
        /**
         * A string value passes through unchanged, and any other value goes through toString. A
         * JSON number that Gson reads into Any becomes a Double, so 10 yields "10.0", and a
         * missing value yields "null".
         */
        val value: String get() = _value as? String ?: _value.toString()

        companion object {
            const val VALIDATION_MIN_VALUE = "MinValue"
            const val VALIDATION_MAX_VALUE = "MaxValue"
            const val VALIDATION_MAX_LENGTH = "MaxLength"
            const val VALIDATION_MIN_LENGTH = "MinLength"
            const val VALIDATION_MAX_COUNT = "MaxCount"
            const val VALIDATION_MIN_COUNT = "MinCount"
            const val VALIDATION_MAX_OPTIONS = "MaxOptions"
            const val VALIDATION_MIN_OPTIONS = "MinOptions"
            const val VALIDATION_PATTERN = "Pattern"
            const val VALIDATION_REQUIRED = "DataRequired"
        }
    }

    @Parcelize
    data class PossibleValue(
        @SerializedName("id") val rawId: String,
        @SerializedName("value") val value: String,
        @SerializedName("checked") val checked: Boolean? = false
    ): Parcelable {
        /**
         * Any raw id that does not parse as an Int becomes -1.
         */
        val id: Int get() = rawId.toIntOrNull() ?: -1

        val srtId: String get() = rawId
    }

    @Parcelize
    class OptionalInput(
        @SerializedName("trigger_value") val triggerValue: Int,
        @SerializedName("input_name") val inputName: String,
        @SerializedName("value") val value: String?
    ): Parcelable

    // Holds a single choice, nested fields or a list of strings; childFields reads only its
    // fields.
    @Parcelize
    data class FieldsOrValue(
        val value: PossibleValue? = null,
        val fields: List<Field>? = null,
        val values: List<String>? = null
    ): Parcelable

    @Parcelize
    data class DeliveryValue(
        @SerializedName("id") val id: Int?,
        @SerializedName("value") val value: DeliveryOption
    ): Parcelable

    @Parcelize
    data class DeliveryOption(
        @SerializedName("id") val id: Int?,
        @SerializedName("name") val name: String,
        @SerializedName("region_name") val regionName: String,
        @SerializedName("estimation_days") val estimationDays: String,
        @SerializedName("fee") val fee: String
    ): Parcelable

    companion object {

        /**
         * These keys match the JSON names that Gson maps to inputType and name.
         */
        const val KEY_INPUT_TYPE = "input_type"
        const val KEY_NAME = "name"
        const val FIELD_NAME_PRICE = "price"
        const val FIELD_NAME_QUANTITY = "quantity"
        const val DATE_RANGE_TILL_NOW = "now"
    }
}
