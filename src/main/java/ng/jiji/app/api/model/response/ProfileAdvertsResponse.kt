/*
 * Gson parses each page on its own, and [nextUrl] is the address of the page that follows. The
 * adverts list is stored nullable under a private name and exposed through a non-null getter.
 * [Category.id] is a var, so the flag-only entries for all categories and for auctions can be
 * given ids after parsing.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * One page of the user's own adverts, with the number of adverts per tab ([stats]) and, on the
 * first page, the sorts, categories, promotion and discount filters, and how many discounts may
 * still be set.
 */
class ProfileAdvertsResponse(
    @SerializedName("adverts") private val _adverts: List<AdvertResponse.Advert>?,
    @SerializedName("next_url") val nextUrl: String?,
    /**
     * Number of adverts per tab ("active", "draft", "closed"...).
     */
    @SerializedName("stats") val stats: Map<String, Int>?,
    @SerializedName("sorts") val sorts: List<Sort>?,
    @SerializedName("categories") val categories: List<Category>?,
    @SerializedName("promotions") val promotions: List<Promotion>?,
    @SerializedName("discount_filter") val discountFilter: List<DiscountFilter>?,
    @SerializedName("discount_meta") val discountMeta: DiscountMeta?
) : BaseResponse() {

    /**
     * Reads as an empty list when the page carries no "adverts" array, so an empty tab needs no
     * null check.
     */
    val adverts: List<AdvertResponse.Advert>
        get() = _adverts.orEmpty()

    /**
     * A sort order offered for the list: an [id] with its display [title].
     */
    data class Sort(
        @SerializedName("id") val id: String,
        @SerializedName("title") val title: String
    )

    /**
     * A category of the user's adverts with their [count]. The entries for all categories and for
     * auctions come with a flag instead of an id; the screen gives them ids of its own.
     */
    data class Category(
        @SerializedName("id") var id: Int?,
        @SerializedName("title") val title: String,
        @SerializedName("count") val count: Int,
        @SerializedName("all_categories") val allCategories: Boolean?,
        @SerializedName("is_auction") val isAuction: Boolean?
    )

    /**
     * A paid promotion the adverts can be filtered by; [value] is sent as the filter.
     */
    data class Promotion(
        @SerializedName("value") val value: String,
        @SerializedName("title") val title: String,
        @SerializedName("count") val count: Int
    )

    /**
     * A discount filter option with the same shape as [Promotion]: a [value], a [title] and the
     * [count] of matching adverts.
     */
    data class DiscountFilter(
        @SerializedName("value") val value: String,
        @SerializedName("title") val title: String,
        @SerializedName("count") val count: Int
    )

    /**
     * Whether discounts are on for the user and how many may still be set.
     */
    data class DiscountMeta(
        @SerializedName("enabled") val enabled: Boolean,
        @SerializedName("left") val left: Int
    )
}
