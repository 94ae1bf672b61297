/*
 * Gson maps a seller page reply into this tree: top-level seller fields, nested records for
 * response time, category counts and feedback numbers, and a list of Advert items that may carry
 * Image and TitleLabel entries. Advert reuses shapes declared elsewhere (SearchAdsResponse
 * attributes and badge, AdvertResponse contact buttons, the Ad entities' labels, price, loan and
 * discount), so those must keep matching the same JSON. Only userId, userGuid, found and
 * isFollowing are declared non-null. eventParams is left as Any?, so Gson hands over its generic
 * form (maps, lists, strings, numbers or booleans) unchanged.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import ng.jiji.bl_entities.ad.Ad
import ng.jiji.bl_entities.ad.AdDiscount
import ng.jiji.bl_entities.ad.AdLoan
import ng.jiji.bl_entities.ad.AdPrice
import ng.jiji.bl_entities.ad.AdvertPaidInfo

/**
 * A seller's page: the seller's profile and statistics, the categories of the seller's adverts
 * and one page of them ([found] in total).
 */
class UserAdsResponse(
    @SerializedName("user_id") val userId: Int,
    @SerializedName("user_guid") val userGuid: String,
    @SerializedName("user_name") val userName: String?,
    @SerializedName("avatar_url") val avatarUrl: String?,
    @SerializedName("found") val found: Int,
    @SerializedName("is_following") val isFollowing: Boolean,
    @SerializedName("followers") val followers: Int?,
    @SerializedName("following") val following: Int?,
    @SerializedName("description") val description: String?,
    @SerializedName("shop_url") val shopUrl: String?,
    @SerializedName("site_url") val siteUrl: String?,
    @SerializedName("whatsapp_url") val whatsAppUrl: String?,
    @SerializedName("last_seen") val lastSeen: String?,
    @SerializedName("user_response_time") val userResponseTime: UserResponseTime?,
    @SerializedName("seller_reported") val sellerReported: Boolean?,
    @SerializedName("can_leave_opinion") val canLeaveOpinion: Boolean?,
    @SerializedName("categories") val categories: List<Category>?,
    @SerializedName("user_phones") val userPhones: List<String>?,
    @SerializedName("feedback_stats") val feedbackStats: FeedbackStats?,
    @SerializedName("labels") val labels: List<Ad.Label>?,
    @SerializedName("results") val results: List<Advert>?
) : BaseResponse() {

    /**
     * How fast the seller usually answers, as a text, with [colorState] "active", "medium" or
     * "default".
     */
    data class UserResponseTime(
        @SerializedName("message") val message: String?,
        @SerializedName("color_state") val colorState: String?
    )

    /**
     * A category of the seller's adverts with their [count].
     */
    data class Category(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("count") val count: Int
    )

    /**
     * Numbers of positive, neutral and negative feedback on the seller.
     */
    data class FeedbackStats(
        @SerializedName("good") val good: Int?,
        @SerializedName("neutral") val neutral: Int?,
        @SerializedName("bad") val bad: Int?
    )

    /**
     * A seller's advert as listed. [oldPrice] is the price text before a discount.
     */
    class Advert(
        @SerializedName("id") val id: Long,
        @SerializedName("guid") val guid: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("title_labels") val titleLabels: List<TitleLabel>?,
        @SerializedName("short_description") val shortDescription: String?,
        @SerializedName("status") val status: String?,
        @SerializedName("is_user_ad") val isUserAd: Boolean?,
        @SerializedName("is_new") val isNew: Boolean?,
        @SerializedName("date_long") val dateLong: Long?,
        @SerializedName("date_created") val dateCreated: String?,
        @SerializedName("price") val price: String?,
        @SerializedName("price_type") val priceType: String?,
        @SerializedName("formatted_price") val formattedPrice: String?,
        @SerializedName("old_price") val oldPrice: String?,
        @SerializedName("price_obj") val priceObj: AdPrice?,
        @SerializedName("img_url") val imgUrl: String?,
        @SerializedName("images") val images: List<Image>?,
        @SerializedName("count_images") val countImages: Int?,
        @SerializedName("video") val video: Ad.Video?,
        @SerializedName("attrs") val attrs: List<SearchAdsResponse.Attr>?,
        @SerializedName("region_id") val regionId: Int?,
        @SerializedName("regions_display") val regionsDisplay: List<String>?,
        @SerializedName("category_id") val categoryId: Int?,
        @SerializedName("user_id") val userId: Int?,
        @SerializedName("user_phone") val userPhone: String?,
        @SerializedName("user_avatar_url") val userAvatarUrl: String?,
        @SerializedName("is_top") val isTop: Boolean?,
        @SerializedName("is_boost") val isBoost: Boolean?,
        @SerializedName("tops_count") val topsCount: Int?,
        @SerializedName("badge") val badge: SearchAdsResponse.Badge?,
        @SerializedName("paid_info") val paidInfo: AdvertPaidInfo?,
        @SerializedName("contact_buttons") val contactButtons: List<AdvertResponse.Advert.ContactButton>?,
        @SerializedName("labels") val labels: List<Ad.Label>?,
        @SerializedName("is_auction") val isAuction: Boolean?,
        @SerializedName("is_auction_soon") val isAuctionSoon: Boolean?,
        @SerializedName("inspected") val inspected: Boolean?,
        @SerializedName("loan") val loan: AdLoan?,
        @SerializedName("discount") val discount: AdDiscount?,
        @SerializedName("event_params") val eventParams: Any?
    )

    /**
     * An advert photo with its size, as [size] ([width, height]) or [width] and [height].
     */
    /** A label after the title, e.g. "Negotiable". */
    data class TitleLabel(
        @SerializedName("title") val title: String
    )

    /**
     * The size can come as a two-item list in "size" or as separate "width" and "height". All
     * three are nullable, so a reader has to try both forms and allow for neither being present.
     * Only "url" is declared non-null.
     */
    data class Image(
        @SerializedName("url") val url: String,
        @SerializedName("size") val size: List<Int>?,
        @SerializedName("width") val width: Int?,
        @SerializedName("height") val height: Int?
    )
}
