package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * The bidding settings shared by all auction lots.
 */
class AuctionSettingsResponse(
    @SerializedName("result") val auctionBiddingSettings: AuctionBiddingSettings?
) : BaseResponse()
