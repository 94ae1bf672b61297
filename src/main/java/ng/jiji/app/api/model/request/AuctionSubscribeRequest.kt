package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * Follows the auction lot [guid] (or lots like it), for notifications on its changes.
 */
class AuctionSubscribeRequest(
    @SerializedName("guid") val guid: String
)
