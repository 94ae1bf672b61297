/*
 * Gson maps a search page into these classes, and nearly every field is nullable, so a screen has
 * to cope with any part of the JSON being absent. Some fields work as pairs or groups:
 * [statusCode] with [redirectUrl], [results] with [nextUrl] and [extend], and [internalSuggests]
 * with the list positions they name. The listed [Advert] reuses shared ad entity types for its
 * price, images, video, labels, loan, discount and paid info. It also reuses the title labels and
 * contact buttons of [AdvertResponse.Advert].
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.response.CategoryBanner
import ng.jiji.bl_entities.ad.Ad
import ng.jiji.bl_entities.ad.AdDiscount
import ng.jiji.bl_entities.ad.AdLoan
import ng.jiji.bl_entities.ad.AdPrice
import ng.jiji.bl_entities.ad.AdvertPaidInfo

/**
 * One page of an advert search. The first page also brings the counts by category, region and
 * period, the banners and the filter suggestions placed inside the list. [nextUrl] is the next
 * page; on the last page [extend] may offer to widen the search.
 */
class SearchAdsResponse(
    @SerializedName("results") val results: List<Advert>?,
    @SerializedName("found") val found: Int?,
    @SerializedName("next_url") val nextUrl: String?,
    /**
     * Display mode the category prefers ("list" or "grid").
     */
    @SerializedName("default_mode") val defaultMode: String?,
    @SerializedName("banners") val banners: List<CategoryBanner>?,
    @SerializedName("internal_suggests") val internalSuggests: List<InternalSuggest>?,
    @SerializedName("categories") val categories: List<Count>?,
    @SerializedName("regions") val regions: List<Count>?,
    @SerializedName("period_types") val periodTypes: List<PeriodType>?,
    /**
     * Id of the user's saved search equal to this one.
     */
    @SerializedName("saved_search_id") val savedSearchId: Int?,
    /**
     * 301 with [redirectUrl] when the search moved to another address.
     */
    @SerializedName("status_code") val statusCode: Int?,
    @SerializedName("redirect_url") val redirectUrl: String?,
    @SerializedName("extend") val extend: Extend?
) : BaseResponse() {

    /**
     * An advert as listed in search results.
     */
    class Advert(
        @SerializedName("id") val id: Long,
        @SerializedName("guid") val guid: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("title_labels") val titleLabels: List<AdvertResponse.Advert.TitleLabel>?,
        @SerializedName("short_description") val shortDescription: String?,
        @SerializedName("status") val status: String?,
        @SerializedName("is_user_ad") val isUserAd: Boolean?,
        @SerializedName("is_new") val isNew: Boolean?,
        @SerializedName("date_long") val dateLong: Long?,
        @SerializedName("date_created") val dateCreated: String?,
        @SerializedName("price") val price: String?,
        @SerializedName("price_type") val priceType: String?,
        @SerializedName("formatted_price") val formattedPrice: String?,
        @SerializedName("old_price") val oldPrice: Long?,
        @SerializedName("price_obj") val priceObj: AdPrice?,
        @SerializedName("img_url") val imgUrl: String?,
        @SerializedName("images") val images: List<Ad.Image>?,
        @SerializedName("count_images") val countImages: Int?,
        @SerializedName("video") val video: Ad.Video?,
        @SerializedName("attrs") val attrs: List<Attr>?,
        @SerializedName("region_id") val regionId: Int?,
        @SerializedName("regions_display") val regionsDisplay: List<String>?,
        @SerializedName("category_id") val categoryId: Int?,
        @SerializedName("user_id") val userId: Int?,
        @SerializedName("user_phone") val userPhone: String?,
        @SerializedName("user_avatar_url") val userAvatarUrl: String?,
        @SerializedName("is_top") val isTop: Boolean?,
        @SerializedName("is_boost") val isBoost: Boolean?,
        @SerializedName("tops_count") val topsCount: Int?,
        @SerializedName("badge") val badge: Badge?,
        @SerializedName("paid_info") val paidInfo: AdvertPaidInfo?,
        @SerializedName("contact_buttons") val contactButtons: List<AdvertResponse.Advert.ContactButton>?,
        @SerializedName("labels") val labels: List<Ad.Label>?,
        @SerializedName("is_auction") val isAuction: Boolean?,
        @SerializedName("is_auction_soon") val isAuctionSoon: Boolean?,
        /**
         * Checked by the security team.
         */
        @SerializedName("inspected") val inspected: Boolean?,
        @SerializedName("loan") val loan: AdLoan?,
        @SerializedName("discount") val discount: AdDiscount?,
        /**
         * Analytics parameters sent back with events about this advert.
         */
        @SerializedName("event_params") val eventParams: Any?
    )

    /**
     * A listed attribute; [semanticValue] is the ready text when given, else [value] with its
     * [unit].
     */
    data class Attr(
        @SerializedName("name") val name: String?,
        @SerializedName("value") val value: String?,
        @SerializedName("unit") val unit: String?,
        @SerializedName("semantic_value") val semanticValue: String?
    )

    /**
     * A badge of a listed advert: a [slug] naming its kind and a [label] to display. Both may be
     * missing, so a badge object can arrive with neither set.
     */
    data class Badge(
        @SerializedName("slug") val slug: String?,
        @SerializedName("label") val label: String?
    )

    /**
     * A filter offered inside the list at position [pos]: choosing one of its [values] applies
     * the filter [name].
     */
    data class InternalSuggest(
        @SerializedName("pos") val pos: Int,
        @SerializedName("title") val title: String,
        @SerializedName("name") val name: String,
        @SerializedName("values") private val _values: List<Value>?
    ) {
        // Never null: when the JSON lacks "values", Gson leaves the private list null and this
        // getter falls back to an empty list, so the suggestion has no choices. Each choice is
        // either an exact value or a range, so a reader checks whether [Value.value] or the min
        // and max bounds are set.
        val values: List<Value>
            get() = _values.orEmpty()

        /**
         * A choice: an exact [value], or a range from [minValue] to [maxValue].
         */
        data class Value(
            @SerializedName("name") val name: String?,
            @SerializedName("value") val value: String?,
            @SerializedName("min_value") val minValue: Long?,
            @SerializedName("max_value") val maxValue: Long?
        )
    }

    /**
     * Number of adverts [found] in a category or region.
     */
    data class Count(
        @SerializedName("id") val id: Int?,
        @SerializedName("found") val found: Int
    )

    /**
     * A "posted within" period with the number of adverts in it.
     */
    data class PeriodType(
        @SerializedName("slug") val slug: String,
        @SerializedName("label") val label: String,
        @SerializedName("found") val found: Int
    )

    /**
     * An offer to continue with a wider search of [found] adverts at [extendUrl]; when
     * [confirmNeededToExtend] the user is asked first.
     */
    data class Extend(
        @SerializedName("found") val found: Int,
        @SerializedName("text") val text: String?,
        @SerializedName("extend_url") val extendUrl: String?,
        @SerializedName("confirm_needed_to_extend") val confirmNeededToExtend: Boolean?
    )
}
