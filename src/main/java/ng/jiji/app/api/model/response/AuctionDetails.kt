/*
 * Gson fills the constructor fields. Lists that may be missing are held privately and exposed
 * through getters that turn null into an empty list, so screens can iterate without null checks.
 * The two follow flags are vars, so they can be changed in place on the same object after a follow
 * or unfollow.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import ng.jiji.app.ui.auctions.Auction

/**
 * The fixed part of an auction lot (a car): title, lot number and grade, photos, attributes,
 * the inspection report as feature groups, the market price and the follow flags. Kept as JSON to
 * hand the lot to the gallery.
 */
class AuctionDetails(
    @SerializedName("id") val id: Long,
    @SerializedName("guid") val guid: String,
    @SerializedName("title") val title: String?,
    @SerializedName("lot") val lot: String?,
    @SerializedName("grade") private val _grade: String?,
    @SerializedName("labels") private val _labels: List<Label>?,
    @SerializedName("photos") private val _photos: List<Photo>?,
    @SerializedName("attrs") private val _attrs: List<Attr>?,
    @SerializedName("features") private val _features: List<AdFeatureGroup>?,
    @SerializedName("price") val price: Auction.DesiredPrice,
    /**
     * The lowest first bid of this lot, when it differs from the one of its price.
     */
    @SerializedName("min_bid") val minBid: BigDecimal?,
    @SerializedName("price_valuation") val priceValuation: AdvertResponse.Advert.PriceValuation?,
    /**
     * Average days for a car like this to be sold.
     */
    @SerializedName("avg_speed_of_sale") val avgSpeedOfSale: Int?,
    @SerializedName("is_subscribed") var isSubscribed: Boolean?,
    @SerializedName("is_subscribed_to_similars") var isSubscribedToSimilars: Boolean?
) {

    /**
     * Empty when the lot is not graded yet.
     */
    val grade: String
        get() = _grade.orEmpty()

    /**
     * Null from the JSON reads as empty, while the stored field itself stays null.
     */
    val labels: List<Label>
        get() = _labels.orEmpty()

    /**
     * Lot photos in JSON order, empty when missing.
     */
    val photos: List<Photo>
        get() = _photos.orEmpty()

    /**
     * Attributes keep their raw AttrValue, so the caller decides how to format each kind.
     */
    val attrs: List<Attr>
        get() = _attrs.orEmpty()

    /**
     * Each group adds its images to allFeaturesImages. For example, groups with 2 and 3 images
     * give a list of 5, with the first group's images first.
     */
    val features: List<AdFeatureGroup>
        get() = _features.orEmpty()

    /**
     * Same flag as [isSubscribed], set when the user follows the lot.
     */
    var subscribed: Boolean
        get() = isSubscribed == true
        set(value) {
            // Writes the JSON-backed field, so a later serialization of the lot carries the new
            // state. The getter reads a null field as false.
            isSubscribed = value
        }

    /**
     * The photos of every inspection group, in report order.
     */
    val allFeaturesImages: List<AdFeatureImage>
        get() = features.flatMap { it.allFeaturesImages }

    /**
     * A lot photo whose id and url come straight from its JSON entry.
     */
    data class Photo(
        @SerializedName("id") val id: Long,
        @SerializedName("url") val url: String
    )

    /**
     * A mark on the lot, e.g. type "re-auctioned" with the number of the auction as [value].
     */
    data class Label(
        @SerializedName("type") val type: String?,
        @SerializedName("value") val value: String?
    )

    /**
     * An attribute of the lot with its value as sent (number, text, flag or list) and its unit.
     */
    data class Attr(
        @SerializedName("name") val name: String,
        @SerializedName("value") val value: AttrValue?,
        @SerializedName("unit") val unit: String?
    )
}
