/*
 * Gson maps the estimate reply. Each Evaluation pairs a condition with a Price, and values and
 * buyUrl are plain strings beside the list. Every part is nullable.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * The estimated market prices of the described item by condition, the text of the values they
 * were estimated for, and a link to such items for sale.
 */
class FreeEvaluationResponse(
    @SerializedName("evaluations") val evaluations: List<Evaluation>?,
    @SerializedName("values") val values: String?,
    @SerializedName("buy_url") val buyUrl: String?
) : BaseResponse() {

    /**
     * The price range of the item in a [condition] ("Used", "New"...).
     */
    data class Evaluation(
        @SerializedName("condition") val condition: String?,
        @SerializedName("price") val price: Price?
    )

    /**
     * The price is kept as the server's text in value; it is not parsed to a number.
     */
    data class Price(
        @SerializedName("value") val value: String?
    )
}
