package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * заготовки для шагов следующей ставки
 */
data class AuctionSuggestRule(
    @SerializedName("max") val max: Double,
    @SerializedName("vals") val valuesRange: List<Double>
)
