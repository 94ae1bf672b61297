/*
 * Gson model of auction step rules, with an optional minimum outbid step and a type.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

data class AuctionSteps (
    @SerializedName("rules") val rules: List<AuctionStepRule>,
    @SerializedName("min_step") val minimumOutbidStep: Long?,
    @SerializedName("type") val type: String
)
