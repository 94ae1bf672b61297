/*
 * Describes one lot as Gson reads it from the auctions list, and serves it to the listing
 * statistics through IListingItem. The constructor fields stay fixed after parsing. listingId,
 * position and page are vars that are filled in afterwards, and the statistics getters simply
 * return them. Attribute values are typed as AuctionAttrValue, so a number and a text stay apart.
 */
package ng.jiji.app.ui.auctions

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import ng.jiji.analytics.impressions.IListingItem

/**
 * A lot of the auctions list: the car (title, photo, region, a few attributes), its timing and
 * status ([state], null while the auction is announced without dates), its bids and the user's
 * relation to it (own car, followed). [listingId], [position] and [page] are set when the page is
 * received, for the listing statistics.
 */
data class Auction(
    @SerializedName("id") @JvmField val id: Long,
    @SerializedName("guid") val guid: String,
    @SerializedName("advert_id") val advertId: Long,
    @SerializedName("title") val title: String,
    @SerializedName("image") val image: String?,
    @SerializedName("region") val region: String?,
    @SerializedName("registration_region") val registrationRegion: String?,
    @SerializedName("attrs") private val _attrs: List<Attribute>?,
    @SerializedName("price") val price: DesiredPrice?,
    @SerializedName("is_owner") val isOwner: Boolean,
    @SerializedName("is_subscribed") val subscribed: Boolean,
    @SerializedName("auction") val state: State?,
    @SerializedName("bid") val bid: Bid?,
) : IListingItem {

    /**
     * These sit outside the constructor, so they start as null and 0 until set. They are still
     * mapped for Gson, so a page that carries them fills them during parsing.
     */
    @SerializedName("listing_id")
    var listingId: String? = null

    @SerializedName("position")
    var position: Int = 0

    @SerializedName("page")
    var page: Int = 0

    /**
     * A missing or null attrs list reads as empty.
     */
    val attrs: List<Attribute>
        get() = _attrs.orEmpty()

    /** The user follows the lot (is told when it starts). */
    val isSubscribed: Boolean
        get() = subscribed

    override fun getId(): Long = id

    /**
     * Lots never count as top items for the statistics.
     */
    override fun isTop(): Boolean = false

    override fun getListID(): String? = listingId

    /**
     * The guid's hash stands in as the item's list hash, so equal guids give equal hashes.
     */
    override fun getListHash(): Int = guid.hashCode()

    /**
     * The page and position are those set after parsing; both read 0 until then.
     */
    override fun getListPageNum(): Int = page

    override fun getListPosition(): Int = position

    /**
     * The timing of an auction: it takes bids from [start] to [end] (server time, milliseconds);
     * [status] is "waiting", "active" or "finished". A bid in the last minutes may move [end].
     */
    data class State(
        @SerializedName("start") val start: Long,
        @SerializedName("end") val end: Long,
        @SerializedName("status") val status: String,
    )

    /**
     * The bids of a lot: their number, whether the user has bid on it, the highest bid and when the
     * last bid came.
     */
    data class Bid(
        @SerializedName("bids_count") val bidsCount: Int,
        @SerializedName("has_bid") val hasBid: Boolean,
        @SerializedName("max_bid") val maxBid: MaxBid,
        @SerializedName("timestamp") val timeStamp: Long,
    ) {
        /** The user has placed a bid on the lot. */
        val isUserBid: Boolean
            get() = hasBid
    }

    /**
     * The highest bid: as shown ([amount], e.g. "1,500,000"), whether it is the user's own and its
     * [value].
     */
    data class MaxBid(
        @SerializedName("amount") val amount: String,
        @SerializedName("is_my") val isMy: Boolean,
        @SerializedName("value") val value: BigDecimal,
    )

    /**
     * An attribute shown on the lot's card, e.g. the year or the mileage with its [unit].
     */
    data class Attribute(
        val name: String,
        val value: AuctionAttrValue?,
        val unit: String?,
    )

    /**
     * The price the seller wants ([value]), the lowest first bid and, when known, the highest
     * market price of such cars (bids above it are confirmed first).
     */
    data class DesiredPrice(
        @SerializedName("value") val value: BigDecimal,
        @SerializedName("min_bid") val minBid: BigDecimal?,
        @SerializedName("max_market_price") val maxMarketPrice: Long?,
    )
}
