package ng.jiji.app.model

import com.google.gson.annotations.SerializedName

import ng.jiji.app.api.model.response.BidsInfo
import ng.jiji.app.ui.auctions.Auction

/**
 * Auction message delivered via web sockets
 */
data class AuctionWebSocketMessage(
    /**
     * Message scope
     */
    @SerializedName("scope")
    val scope: String?,
    /**
     * Message type
     */
    @SerializedName("type")
    val type: String?,
    @SerializedName("guid")
    val guid: String?,
    @SerializedName("auction")
    val auction: Auction.State?,
    @SerializedName("bids")
    val bids: BidsInfo?,
) {
    /**
     * Values expected in the type field.
     */
    companion object {
        /**
         * Status changed type
         */
        const val TYPE_STATUS_CHANGED = "auction-status"
        /**
         * Add bid type
         */
        const val TYPE_ADD_BID = "add-bid"
    }
}
