package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Advice on the price entered for an advert: [recommendationType] rates it (too low, fair, too
 * high) and [priceRecommendation] is the text shown under the price.
 */
class PriceRecommendationResponse(
    @SerializedName("recommendation_type") val recommendationType: String,
    @SerializedName("price_recommendation") val priceRecommendation: String
) : BaseResponse()
