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
        @SerializedName("guid") val guid: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("img_url") val imgUrl: String?,
        @SerializedName("price") val price: String?,
        @SerializedName("price_obj") val priceObj: AdvertResponse.Advert.Price?,
        @SerializedName("attributes") val attributes: List<Attribute>?,
        @SerializedName("regions_display") val regionsDisplay: List<String>?,
        @SerializedName("advert_status") val advertStatus: String?,
        @SerializedName("is_auction") private val _isAuction: Boolean?
    ) {

        @get:JvmName("isAuctionFlag")
        val isAuction: Boolean
            get() = _isAuction == true

        fun isAuction(): Boolean = isAuction
    }

    data class Attribute(
        @SerializedName("name") val name: String?,
        @SerializedName("value") val value: String?
    )
}
