package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import ng.jiji.bl_entities.fields.ValidatorNew

/**
 * A business-details form (company, store or delivery option) as the server describes it: its
 * [fields] with their current values and rules. After a save, [errors] maps a field name to its
 * message when the server refused a value, and a saved delivery option comes back as [delivery].
 */
class ProfileBusinessDetailsDeliveryResponse(
    @SerializedName("fields") val fields: List<Field>?,
    @SerializedName("errors") val errors: Map<String, String>?,
    @SerializedName("delivery") val delivery: ProfileBusinessDetailsDeliveriesResponse.DeliveryOption?
) : BaseResponse() {

    class Field(
        @SerializedName("name") val name: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("placeholder") val placeholder: String?,
        @SerializedName("value") val value: Value?,
        @SerializedName("values") val possibleValues: List<PossibleValue>?,
        @SerializedName("validation") val validation: List<Validation>?
    ) {

        /** The title, marked with an asterisk when the field is required. */
        val titleFormatted: String
            get() = title.orEmpty() + if (isRequired) " *" else ""

        val isRequired: Boolean
            get() = validation?.any { it.type == "required" || it.type == "DataRequired" } == true

        /**
         * The messages of the rules the value breaks, in the server's order; rules of an unknown
         * type are skipped.
         */
        fun getErrors(value: String?): List<String> = validation.orEmpty().mapNotNull { rule ->
            val validator = try {
                ValidatorNew.parse(rule.type, rule.value, rule.errorMessage)
            } catch (e: Exception) {
                null
            }
            if (validator == null || validator.validate(value.orEmpty())) null
            else rule.errorMessage.orEmpty()
        }

        /**
         * The current value; which members are set depends on the field: [text] for texts,
         * [id] (and [text] as its name) for choices, [range] for number ranges, [slug] for the
         * company page address, [workingTime] ("09:00 AM", "06:00 PM") and [workingDays]
         * (0 = Monday) for opening hours. [status] is the moderation state ("reviewing",
         * "approved", "declined"), [canEdit] whether the user may change it now.
         */
        class Value(
            @SerializedName("text") val text: String?,
            @SerializedName("id") val id: Int?,
            @SerializedName("range") val range: List<Int>?,
            @SerializedName("slug") val slug: Slug?,
            @SerializedName("status") val status: String?,
            @SerializedName("can_edit") val canEdit: Boolean?,
            @SerializedName("working_time") val workingTime: List<String>?,
            @SerializedName("working_days") val workingDays: List<Int>?
        )

        /**
         * The company page address: [template] is the site root it is added to, [current] the
         * approved slug, [last] the last one asked for and [lastStatus] its moderation state.
         */
        class Slug(
            @SerializedName("template") val template: String?,
            @SerializedName("current") val current: String?,
            @SerializedName("last") val last: String?,
            @SerializedName("last_status") val lastStatus: String?
        )

        class PossibleValue(
            @SerializedName("id") val id: Int,
            @SerializedName("value") val value: String?
        )

        /** A rule of the field: "required", "min_length", "max_length", "pattern"... */
        class Validation(
            @SerializedName("type") val type: String?,
            @SerializedName("value") val value: String?,
            @SerializedName("error_message") val errorMessage: String?
        )
    }
}
