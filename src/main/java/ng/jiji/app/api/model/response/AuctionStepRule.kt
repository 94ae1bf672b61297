/*
 * Gson model for one auction bid-step rule, where max may be absent.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

data class AuctionStepRule (
    @SerializedName("max")  val max: Long?,
    @SerializedName("step") val step: Long
)
