package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * How an advert's price changed (price-history/{id}.json): [data] holds one entry per change,
 * oldest first.
 */
class PriceHistoryResponse(
    @SerializedName("data")
    val data: List<Price>?
) : BaseResponse() {

    /**
     * The price [value] set on [date] ("yyyy-MM-dd"), with [view] its text as shown.
     */
    data class Price(
        @SerializedName("date")
        val date: String,

        @SerializedName("value")
        val value: Long,

        @SerializedName("view")
        val view: String?
    )
}
