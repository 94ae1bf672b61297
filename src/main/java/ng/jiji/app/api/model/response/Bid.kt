package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * A bidding state of the sell scale with the message shown for it (no bid yet, outbid).
 */
data class Bid(
    @SerializedName("msg") val msg: String?,
    @SerializedName("color") val color: String?
)
