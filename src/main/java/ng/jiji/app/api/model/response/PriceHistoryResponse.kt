package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * The prices an advert had over time, oldest first.
 */
class PriceHistoryResponse(
    @SerializedName("data") val data: List<Price>?
) : BaseResponse() {

    /**
     * The price [value] on a [date], with its display [label].
     */
    data class Price(
        @SerializedName("date") val date: String?,
        @SerializedName("label") val label: String?,
        @SerializedName("value") val value: Long
    )
}
