/*
 * Gson parses the form; the screen can check input locally with [Field.getErrors], which runs each
 * [Field.Validation] rule through [Validation.accepts]. After saving, the server answers with
 * either the stored [delivery] or [errors] keyed by field name. The rule type names come from the
 * general field model imported as FormField, so both models recognise the same strings.
 */
package ng.jiji.app.api.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import ng.jiji.app.api.model.Field as FormField

/**
 * A business details form (a delivery option, a store or the company): its fields with their
 * current values and rules. After saving it brings the saved [delivery] option, or the error of
 * each refused field in [errors].
 */
class ProfileBusinessDetailsDeliveryResponse(
    @SerializedName("fields") val fields: List<Field>?,
    @SerializedName("delivery") val delivery: ProfileBusinessDetailsDeliveriesResponse.DeliveryOption?,
    @SerializedName("errors") val errors: Map<String, String>?
) : BaseResponse() {

    /**
     * A form field by [name], with its [title], [placeholder], current [value], the choices of a
     * select field and the [validation] rules of its value.
     */
    data class Field(
        @SerializedName("name") val name: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("placeholder") val placeholder: String?,
        @SerializedName("value") val value: Value?,
        @SerializedName("possible_values") val possibleValues: List<PossibleValue>?,
        @SerializedName("validation") val validation: List<Validation>?
    ) {

        /**
         * True when any rule has the required type; a field with no validation list is optional.
         */
        val isRequired: Boolean
            get() = validation.orEmpty().any { it.type == FormField.Validation.VALIDATION_REQUIRED }

        /**
         * The title as shown on the input, with a star when the field is required.
         */
        val titleFormatted: String
            get() = title.orEmpty() + if (isRequired) "*" else ""

        /**
         * The messages of the rules [value] breaks. An empty value breaks only the required rule,
         * so optional fields may be left empty.
         */
        fun getErrors(value: String?): List<String> {
            // A null input is treated as an empty string.
            val text = value.orEmpty()
            return validation.orEmpty().filter { rule ->
                if (text.isBlank()) {
                    // Blank input, empty or only whitespace, is checked against the required rule
                    // alone. For example, "  " against [DataRequired, MinLength 3] yields just the
                    // required message.
                    rule.type == FormField.Validation.VALIDATION_REQUIRED
                } else {
                    // Non-blank input collects every rule it breaks, so several messages can come
                    // back at once. For example, "ab" against MinLength 3 and Pattern "\d+" yields
                    // both messages. A rule without a message contributes an empty string.
                    !rule.accepts(text)
                }
            }.map { it.errorMessage.orEmpty() }
        }

        /**
         * A rule of the value, as the post-ad fields have them: [type] "DataRequired", "MinLength",
         * "MaxLength", "MinValue", "MaxValue" or "Pattern", with its limit or pattern [value].
         */
        @Parcelize
        data class Validation(
            @SerializedName("type") val type: String,
            @SerializedName("value") val value: String?,
            @SerializedName("error_message") val errorMessage: String?
        ) : Parcelable {

            /**
             * Whether the non-empty [text] keeps the rule; a rule with a limit that is not a
             * number, or of an unknown type, accepts everything.
             */
            fun accepts(text: String): Boolean {
                // Limits arrive as strings and are parsed once here. "5" becomes 5.0, while a
                // non-numeric limit gives null, and the length and value rules then pass.
                val limit = value?.toDoubleOrNull()
                return when (type) {
                    FormField.Validation.VALIDATION_REQUIRED -> text.isNotBlank()
                    // Length rules compare the character count with the limit: MinLength "3"
                    // accepts "abc" and refuses "ab".
                    FormField.Validation.VALIDATION_MIN_LENGTH -> limit == null || text.length >= limit
                    FormField.Validation.VALIDATION_MAX_LENGTH -> limit == null || text.length <= limit
                    // Value rules need the text itself to be a number: "abc" fails MinValue "10",
                    // while "12" passes.
                    FormField.Validation.VALIDATION_MIN_VALUE ->
                        limit == null || (text.toDoubleOrNull()?.let { it >= limit } ?: false)
                    FormField.Validation.VALIDATION_MAX_VALUE ->
                        limit == null || (text.toDoubleOrNull()?.let { it <= limit } ?: false)
                    // The whole text must match the pattern, not just part of it. A pattern with
                    // invalid syntax makes the Regex constructor throw here.
                    FormField.Validation.VALIDATION_PATTERN ->
                        value == null || Regex(value).matches(text)
                    else -> true
                }
            }
        }
    }

    /**
     * The current value of a field; which parts are set depends on the field: [id] and [text] of
     * a chosen region or option, a [range] of numbers, the company page address [slug], the
     * store's [workingTime] (from, to) and [workingDays] (0 is Monday), and the moderation
     * [status] of a changed value.
     */
    data class Value(
        @SerializedName("id") val id: Int?,
        @SerializedName("text") val text: String?,
        @SerializedName("status") val status: String?,
        @SerializedName("range") val range: List<Int>?,
        @SerializedName("slug") val slug: Slug?,
        @SerializedName("can_edit") val canEdit: Boolean?,
        @SerializedName("working_time") val workingTime: List<String>?,
        @SerializedName("working_days") val workingDays: List<Int>?
    )

    /**
     * The address of the company page: its [template] (the site address before the slug), the
     * [current] slug, and the [last] one asked for with its moderation status.
     */
    data class Slug(
        @SerializedName("template") val template: String?,
        @SerializedName("current") val current: String?,
        @SerializedName("last") val last: String?,
        @SerializedName("last_status") val lastStatus: String?
    )

    /**
     * A choice of a select field: [id] identifies it and [value] is its label.
     */
    data class PossibleValue(
        @SerializedName("id") val id: Int,
        @SerializedName("value") val value: String
    )
}
