package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * The "how auctions work" page for buyers or sellers, as HTML [text].
 */
class AuctionLandingResponse(
    @SerializedName("text") val text: String?
) : BaseResponse()
