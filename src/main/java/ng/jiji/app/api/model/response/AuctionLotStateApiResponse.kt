package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import ng.jiji.app.ui.auctions.Auction

/**
 * The changing part of an auction lot: its timing and status, and its bids.
 */
class AuctionLotStateApiResponse(
    @SerializedName("auction") val auction: Auction.State,
    @SerializedName("bids") val bidsInfo: BidsInfo
) : BaseResponse()
