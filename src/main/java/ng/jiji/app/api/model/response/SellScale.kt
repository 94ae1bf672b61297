/*
 * Gson-mapped response model holding two Bid values and a list of rules, each with a color,
 * message and numeric range.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

data class SellScale(
    @SerializedName("no_bid") val noBid: Bid,
    @SerializedName("outbid") val outbid: Bid,
    @SerializedName("rules") val rules: List<Rule>
) {

    /**
     * max is nullable while min is not, so only a rule's upper bound may be missing.
     */
    data class Rule(
        @SerializedName("color") val color: String,
        @SerializedName("max") val max: Double?,
        @SerializedName("min") val min: Double,
        @SerializedName("msg") val msg: String
    )
}
