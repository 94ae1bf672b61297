package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Outcome of a bid. Status "ok" when it was placed; otherwise, in this order: the balance is too
 * low ([balanceAmount], [bidRequiredAmount] and [percent] all set), an [error] text, a higher
 * [maxBid] placed meanwhile, or else the auction has ended.
 */
class AuctionBidResponse(
    @SerializedName("balance_amount") val balanceAmount: Long?,
    @SerializedName("bid_required_amount") val bidRequiredAmount: Long?,
    @SerializedName("percent") val percent: Int?,
    @SerializedName("error") val error: String?,
    @SerializedName("max_bid") val maxBid: Long?
) : BaseResponse()
