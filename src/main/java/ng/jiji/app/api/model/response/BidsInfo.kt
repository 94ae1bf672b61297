package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Bids of an auction lot: the counts, the highest bid and the bid list, newest first. Sent with
 * the lot state and in socket updates; a data class so a new highest bid can be patched in.
 */
data class BidsInfo(
    @SerializedName("items") val items: List<Item>,
    @SerializedName("max_bid") val maxBid: Long?,
    @SerializedName("bidders") val bidders: Int,
    @SerializedName("bids") val bids: Int,
    /** The highest bid is the current user's. */
    @SerializedName("is_my_bid_max") val isMyBidMax: Boolean = false,
    /** The current user has bid on the lot. */
    @SerializedName("has_bid") val hasBid: Boolean = false,
    /** When the last bid came, in milliseconds. */
    @SerializedName("timestamp") val timeStamp: Long = 0
) {

    /**
     * One bid: the bidder's display name, the amount as display text, the time, and whether the
     * current user made it.
     */
    data class Item(
        @SerializedName("user") val user: String?,
        @SerializedName("amount") val amount: String,
        @SerializedName("time") val time: String?,
        @SerializedName("my") val my: Boolean
    )
}
