/*
 * Gson maps the daily budget screen. Budgets are whole numbers (Long), whereas bids are Doubles,
 * and the save button reuses ProSalesBidsResponse.Button. Nullable lists are exposed through
 * getters that turn a missing list into an empty one.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * The daily budgets offered for the campaign, the current one, and the rules of a budget of the
 * user's own choice.
 */
class ProSalesDailyBudgetResponse(
    @SerializedName("header") val header: Header?,
    @SerializedName("options") private val _options: List<Option>?,
    @SerializedName("current_value") val currentValue: Long,
    @SerializedName("custom_option") val customOption: CustomOption?,
    @SerializedName("expand_options_text") val expandOptionsText: String?,
    @SerializedName("save_button") val saveButton: ProSalesBidsResponse.Button
) : BaseResponse() {

    /**
     * Empty, never null, when "options" is missing.
     */
    val options: List<Option>
        get() = _options.orEmpty()

    /**
     * Texts of the budget screen's header. Unlike the bids header, all three may be missing.
     */
    data class Header(
        @SerializedName("note") val note: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("body") val body: String?
    )

    /**
     * A daily budget [value] with the text telling what it gets.
     */
    data class Option(
        @SerializedName("value") val value: Long,
        @SerializedName("recommended_text") val recommendedText: String?
    )

    /**
     * A budget of the user's choice, entered in a dialog with these texts and limits.
     */
    data class CustomOption(
        @SerializedName("button_name") val buttonName: String?,
        @SerializedName("note") val note: String,
        @SerializedName("tip") val tip: String,
        @SerializedName("label") val label: String,
        @SerializedName("validation") private val _validation: List<ProfileBusinessDetailsDeliveryResponse.Field.Validation>?
    ) {
        // Empty when "validation" is missing, so the limits can be looped over without a null
        // check.
        val validation: List<ProfileBusinessDetailsDeliveryResponse.Field.Validation>
            get() = _validation.orEmpty()
    }
}
