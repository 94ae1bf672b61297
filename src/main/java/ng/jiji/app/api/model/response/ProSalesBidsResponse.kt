/*
 * Gson maps the bid screen: a header, the offered BidOptions, an optional CustomOption whose
 * limits reuse the Validation model of the delivery fields, the current bid and the save button.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * The bids per click offered for the campaign, the current one, and the rules of a bid of the
 * user's own choice.
 */
class ProSalesBidsResponse(
    @SerializedName("header") val header: Header,
    @SerializedName("bid_options") private val _bidOptions: List<BidOption>?,
    @SerializedName("custom_option") val customOption: CustomOption?,
    @SerializedName("current_value") val currentValue: Double?,
    @SerializedName("save_button") val saveButton: Button
) : BaseResponse() {

    /**
     * Empty, never null, when "bid_options" is missing.
     */
    val bidOptions: List<BidOption>
        get() = _bidOptions.orEmpty()

    /**
     * The header's title and body. Both are non-null types, unlike the budget screen's header.
     */
    data class Header(
        @SerializedName("title") val title: String,
        @SerializedName("body") val body: String
    )

    /**
     * A bid [value] with its [title] and the share of buyers it reaches ([coverage]).
     */
    data class BidOption(
        @SerializedName("value") val value: Double,
        @SerializedName("title") val title: String,
        @SerializedName("coverage") val coverage: String?
    )

    /**
     * A bid of the user's choice: changed by [step], within its [validation] limits.
     */
    data class CustomOption(
        @SerializedName("title") val title: String?,
        @SerializedName("note") val note: String?,
        @SerializedName("tip") val tip: String?,
        @SerializedName("step") val step: Double,
        @SerializedName("validation") val validation: List<ProfileBusinessDetailsDeliveryResponse.Field.Validation>?
    )

    /**
     * Holds only the label of the save button. ProSalesDailyBudgetResponse reuses it for its own
     * save button.
     */
    data class Button(
        @SerializedName("title") val title: String
    )
}
