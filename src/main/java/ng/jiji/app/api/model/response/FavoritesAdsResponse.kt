/*
 * Gson maps a page of saved adverts and reuses the Price and AuctionInfo models of
 * AdvertResponse.Advert. The nullable auction flags are exposed through properties that read a
 * missing or null flag as false.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * One page of the user's saved adverts, with the total number of saved adverts.
 */
class FavoritesAdsResponse(
    @SerializedName("adverts") val adverts: List<Advert>?,
    @SerializedName("total_count") val totalCount: Int
) : BaseResponse() {

    /**
     * A saved advert as listed: closed unless its status is "active" or it is on an auction.
     */
    class Advert(
        @SerializedName("id") val id: Long,
        @SerializedName("guid") val guid: String,
        @SerializedName("title") val title: String,
        @SerializedName("user_id") val userId: Int?,
        @SerializedName("img_url") val imgUrl: String?,
        @SerializedName("price") val price: String?,
        @SerializedName("price_obj") val priceObj: AdvertResponse.Advert.Price?,
        @SerializedName("attributes") val attributes: List<Attribute>?,
        @SerializedName("regions_display") val regionsDisplay: List<String>?,
        @SerializedName("advert_status") val advertStatus: String?,
        @SerializedName("is_auction") private val _isAuction: Boolean?,
        @SerializedName("is_auction_soon") private val _isAuctionSoon: Boolean?,
        @SerializedName("auction_info") val auctionInfo: AdvertResponse.Advert.AuctionInfo?
    ) {

        /**
         * The getter has its own JVM name because the function isAuction() below would otherwise
         * have the same JVM signature. Java callers may use isAuctionFlag() or isAuction(). Both
         * answer true only when the JSON flag was true.
         */
        @get:JvmName("isAuctionFlag")
        val isAuction: Boolean
            get() = _isAuction == true

        /**
         * The same answer as the property, as a method: a null or false flag gives false.
         */
        fun isAuction(): Boolean = isAuction

        /**
         * The auction of the car has not started yet.
         */
        val isAuctionSoon: Boolean
            get() = _isAuctionSoon == true
    }

    /**
     * A name and value pair shown on the saved advert's card; either may be missing.
     */
    data class Attribute(
        @SerializedName("name") val name: String?,
        @SerializedName("value") val value: String?
    )
}
