package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Token of the auction socket; null when the server has sockets turned off.
 */
class AuctionTokenResponse(
    @SerializedName("token") val token: String?
) : BaseResponse()
