package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import ng.jiji.bl_entities.ad.Ad
import ng.jiji.bl_entities.ad.AdDiscount
import ng.jiji.bl_entities.ad.AdLoan
import ng.jiji.bl_entities.ad.AdPrice
import ng.jiji.bl_entities.ad.AdvertPaidInfo

/**
 * A page of a seller's open adverts (user_ads_{guid|id}[/{page}].json or user_slug_ads_{shop}.json)
 * with the seller's public profile: name, avatar, shop, followers, feedback counts and the
 * categories the seller lists in, with [found] adverts in all.
 */
class UserAdsResponse(
    @SerializedName("user_id") val userId: Int,
    @SerializedName("user_guid") val userGuid: String,
    @SerializedName("user_name") val userName: String?,
    @SerializedName("user_avatar_url") val avatarUrl: String?,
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

    /** How fast the seller answers, e.g. "Typically replies within an hour". */
    class UserResponseTime(
        @SerializedName("message") val message: String?,
        @SerializedName("color_state") val colorState: String?
    )

    /** A category the seller has [count] open adverts in. */
    class Category(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("count") val count: Int
    )

    /** How many positive, neutral and negative feedbacks the seller got. */
    class FeedbackStats(
        @SerializedName("good") val good: Int?,
        @SerializedName("neutral") val neutral: Int?,
        @SerializedName("bad") val bad: Int?
    )

    /** An advert of the seller as the list shows it. */
    class Advert(
        @SerializedName("id") val id: Long,
        @SerializedName("guid") val guid: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("title_labels") val titleLabels: List<TitleLabel>?,
        @SerializedName("short_description") val shortDescription: String?,
        @SerializedName("is_user_ad") val isUserAd: Boolean?,
        @SerializedName("date_long") val dateLong: Long?,
        @SerializedName("date_created") val dateCreated: String?,
        @SerializedName("formatted_price") val formattedPrice: String?,
        @SerializedName("price") val price: String?,
        @SerializedName("price_type") val priceType: String?,
        @SerializedName("price_obj") val priceObj: AdPrice?,
        @SerializedName("old_price") val oldPrice: String?,
        @SerializedName("img_url") val imgUrl: String?,
        @SerializedName("images") val images: List<Ad.Image>?,
        @SerializedName("count_images") val countImages: Int?,
        @SerializedName("video") val video: Ad.Video?,
        @SerializedName("regions_display") val regionsDisplay: List<String>?,
        @SerializedName("region_id") val regionId: Int?,
        @SerializedName("category_id") val categoryId: Int?,
        @SerializedName("user_id") val userId: Int?,
        @SerializedName("user_phone") val userPhone: String?,
        @SerializedName("user_avatar_url") val userAvatarUrl: String?,
        @SerializedName("attrs") val attrs: List<Attribute>?,
        @SerializedName("is_top") val isTop: Boolean?,
        @SerializedName("tops_count") val topsCount: Int?,
        @SerializedName("is_boost") val isBoost: Boolean?,
        @SerializedName("status") val status: String?,
        @SerializedName("is_new") val isNew: Boolean?,
        @SerializedName("badge") val badge: Badge?,
        @SerializedName("contact_buttons") val contactButtons: List<ContactButton>?,
        @SerializedName("is_auction") val isAuction: Boolean?,
        @SerializedName("is_auction_soon") val isAuctionSoon: Boolean?,
        @SerializedName("inspected") val inspected: Boolean?,
        @SerializedName("paid_info") val paidInfo: AdvertPaidInfo?,
        @SerializedName("event_params") val eventParams: Any?,
        @SerializedName("labels") val labels: List<Ad.Label>?,
        @SerializedName("loan") val loan: AdLoan?,
        @SerializedName("discount") val discount: AdDiscount?
    )

    class TitleLabel(
        @SerializedName("title") val title: String
    )

    /**
     * An attribute of a listed advert: [semanticValue] is its display text when the server
     * gives one, otherwise [value] with its [unit].
     */
    class Attribute(
        @SerializedName("name") val name: String?,
        @SerializedName("value") val value: String?,
        @SerializedName("semantic_value") val semanticValue: String?,
        @SerializedName("unit") val unit: String?
    )

    class Badge(
        @SerializedName("slug") val slug: String?,
        @SerializedName("label") val label: String?
    )

    class ContactButton(
        @SerializedName("type") val type: String?,
        @SerializedName("text") val text: String?
    )
}
