package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * The fixed part of an auction lot.
 */
class AuctionDetailsResponse(
    @SerializedName("result") val auction: AuctionDetails?
) : BaseResponse()
