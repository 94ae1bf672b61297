package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * A bid on an auction lot, a whole amount in the currency.
 */
class AuctionBidRequest(
    @SerializedName("bid") val bid: Long
)
