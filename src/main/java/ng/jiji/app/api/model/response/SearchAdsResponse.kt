package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.response.CategoryBanner
import ng.jiji.bl_entities.ad.Ad
import ng.jiji.bl_entities.ad.AdDiscount
import ng.jiji.bl_entities.ad.AdLoan
import ng.jiji.bl_entities.ad.AdPrice
import ng.jiji.bl_entities.ad.AdvertPaidInfo

/**
 * A page of an ad listing (ads_listing, a category's or a user's list): the ads of the page
 * ([results]), the link of the next page ([nextUrl], null on the last one) and, on the first page,
 * what the listing shows around the ads: the number of ads [found], the counts by category and
 * region, the time periods with their counts, the category banners, the in-list filter
 * suggestions, the saved search this request matches and the offer to extend the search.
 * A listing that moved answers [statusCode] 301 with its [redirectUrl].
 */
class SearchAdsResponse(
    @SerializedName("results") val results: List<Advert>?,
    @SerializedName("next_url") val nextUrl: String?,
    @SerializedName("found") val found: Int?,
    @SerializedName("default_mode") val defaultMode: String?,
    @SerializedName("banners") val banners: List<CategoryBanner>?,
    @SerializedName("internal_suggests") val internalSuggests: List<InternalSuggest>?,
    @SerializedName("categories") val categories: List<AdsCount>?,
    @SerializedName("regions") val regions: List<AdsCount>?,
    @SerializedName("period_types") val periodTypes: List<PeriodType>?,
    @SerializedName("saved_search_id") val savedSearchId: Int?,
    @SerializedName("status_code") val statusCode: Int?,
    @SerializedName("redirect_url") val redirectUrl: String?,
    @SerializedName("extend") val extend: Extend?
) : BaseResponse() {

    /** An ad as listings show it. */
    class Advert(
        @SerializedName("id") val id: Long,
        @SerializedName("guid") val guid: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("title_labels") val titleLabels: List<TitleLabel>?,
        @SerializedName("short_description") val shortDescription: String?,
        @SerializedName("price") val price: String?,
        @SerializedName("formatted_price") val formattedPrice: String?,
        @SerializedName("old_price") val oldPrice: Long?,
        @SerializedName("price_type") val priceType: String?,
        @SerializedName("price_obj") val priceObj: AdPrice?,
        @SerializedName("img_url") val imgUrl: String?,
        @SerializedName("images") val images: List<Ad.Image>?,
        @SerializedName("count_images") val countImages: Int?,
        @SerializedName("video") val video: Ad.Video?,
        @SerializedName("category_id") val categoryId: Int?,
        @SerializedName("region_id") val regionId: Int?,
        @SerializedName("regions_display") val regionsDisplay: List<String>?,
        @SerializedName("user_id") val userId: Int?,
        @SerializedName("user_phone") val userPhone: String?,
        @SerializedName("user_avatar_url") val userAvatarUrl: String?,
        @SerializedName("is_user_ad") val isUserAd: Boolean?,
        @SerializedName("status") val status: String?,
        @SerializedName("is_top") val isTop: Boolean?,
        @SerializedName("tops_count") val topsCount: Int?,
        @SerializedName("is_boost") val isBoost: Boolean?,
        @SerializedName("is_new") val isNew: Boolean?,
        @SerializedName("is_auction") val isAuction: Boolean?,
        @SerializedName("is_auction_soon") val isAuctionSoon: Boolean?,
        @SerializedName("inspected") val inspected: Boolean?,
        @SerializedName("date_long") val dateLong: Long?,
        @SerializedName("date_created") val dateCreated: String?,
        @SerializedName("badge") val badge: Badge?,
        @SerializedName("attrs") val attrs: List<Attr>?,
        @SerializedName("contact_buttons") val contactButtons: List<ContactButton>?,
        @SerializedName("paid_info") val paidInfo: AdvertPaidInfo?,
        @SerializedName("event_params") val eventParams: Any?,
        @SerializedName("labels") val labels: List<Ad.Label>?,
        @SerializedName("loan") val loan: AdLoan?,
        @SerializedName("discount") val discount: AdDiscount?
    )

    data class TitleLabel(@SerializedName("title") val title: String?)

    data class Badge(
        @SerializedName("slug") val slug: String?,
        @SerializedName("label") val label: String?
    )

    /**
     * An attribute shown in the list: its value with the unit after it, unless the server gives
     * the whole text as [semanticValue].
     */
    data class Attr(
        @SerializedName("name") val name: String?,
        @SerializedName("value") val value: String?,
        @SerializedName("unit") val unit: String?,
        @SerializedName("semantic_value") val semanticValue: String?
    )

    data class ContactButton(
        @SerializedName("type") val type: String?,
        @SerializedName("text") val text: String?
    )

    /** The number of ads [found] in one category or region (id). */
    data class AdsCount(
        @SerializedName("id") val id: Int?,
        @SerializedName("found") val found: Int
    )

    data class PeriodType(
        @SerializedName("slug") val slug: String,
        @SerializedName("label") val label: String,
        @SerializedName("found") val found: Int?
    )

    /**
     * Offer to widen a search that ran out: [found] more ads at [extendUrl]; the list asks first
     * when [confirmNeededToExtend] is true.
     */
    data class Extend(
        @SerializedName("found") val found: Int?,
        @SerializedName("text") val text: String?,
        @SerializedName("extend_url") val extendUrl: String?,
        @SerializedName("confirm_needed") val confirmNeededToExtend: Boolean?
    )

    /**
     * A filter suggested inside the list at position [pos]: the filter [name] (request parameter),
     * its [title] and the values to choose from, each an exact value or a range.
     */
    data class InternalSuggest(
        @SerializedName("pos") val pos: Int,
        @SerializedName("title") val title: String,
        @SerializedName("name") val name: String,
        @SerializedName("values") val values: List<Value>
    ) {
        data class Value(
            @SerializedName("name") val name: String?,
            @SerializedName("value") val value: String?,
            @SerializedName("min_value") val minValue: Long?,
            @SerializedName("max_value") val maxValue: Long?
        )
    }
}
