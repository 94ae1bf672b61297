package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Outcome of following or unfollowing an auction lot; a non-blank [error] means it failed.
 */
class AuctionSubscribeResponse(
    @SerializedName("error") val error: String?
) : BaseResponse()
