/*
 * Gson maps a page of the campaign's adverts together with their categories and the three list
 * filters. nextUrl points to the following page. Rate turns its type into a background colour
 * resource. Advert.isPromoted and Option.selected are vars, so they may be changed after parsing.
 */
package ng.jiji.app.api.model.response

import androidx.annotation.ColorRes
import com.google.gson.annotations.SerializedName
import ng.jiji.app.R

/**
 * The user's adverts in the pro sales campaign, one page at a time, with the categories they are
 * in and the filters of the list (order, promotion, performance).
 */
class ProSalesAdvertsResponse(
    @SerializedName("adverts") val adverts: List<Advert>?,
    @SerializedName("categories") val categories: List<Category>?,
    @SerializedName("order_filter") val orderFilter: Filter?,
    @SerializedName("promotion_filter") val promotionFilter: Filter?,
    @SerializedName("performance_filter") val performanceFilter: Filter?,
    @SerializedName("next_url") val nextUrl: String?
) : BaseResponse() {

    /**
     * An advert in the campaign: its price, how it performs ([rate]), its clicks this week, and
     * whether it is promoted or may be.
     */
    data class Advert(
        @SerializedName("id") val id: Long,
        @SerializedName("title") val title: String?,
        @SerializedName("image") val image: String?,
        @SerializedName("price") val price: Price,
        @SerializedName("rate") val rate: Rate?,
        @SerializedName("clicks_weekly") val clicksWeekly: Int,
        @SerializedName("promotion_available") val promotionAvailable: Boolean,
        @SerializedName("is_promoted") var isPromoted: Boolean,
        @SerializedName("subtitle") val subtitle: String? = null
    )

    /**
     * The price as a whole-number value with an optional period text beside it.
     */
    data class Price(
        @SerializedName("value") val value: Long,
        @SerializedName("period") val period: String?
    )

    /**
     * How well an advert performs, as [text] on a badge coloured by its [type] ("good",
     * "average" or "bad").
     */
    data class Rate(
        @SerializedName("type") val type: String?,
        @SerializedName("text") val text: String?
    ) {
        /**
         * Worked out each time it is read. The match is exact and case-sensitive, so "Good", null
         * or any unknown type gets the neutral colour.
         */
        @get:ColorRes
        val rateBackgroundColorResId: Int
            get() = when (type) {
                "good" -> R.color.primary50
                "average" -> R.color.secondary50
                "bad" -> R.color.error50
                else -> R.color.neutral30
            }
    }

    /**
     * A category of the adverts, with how many adverts it has and how many of them need the user's
     * attention.
     */
    data class Category(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String?,
        @SerializedName("img_urls") val imgUrls: List<String>?,
        @SerializedName("ads_count") val adsCount: Int,
        @SerializedName("ads_attention_count") val adsAttentionCount: Int
    )

    /**
     * A filter of the list with its [options]; the chosen option is [Option.selected].
     */
    data class Filter(
        @SerializedName("name") val name: String?,
        @SerializedName("options") val options: List<Option>?
    )

    /**
     * One choice of a Filter. id and title are non-null types. selected is a var and default is
     * read-only, and either flag may be missing from the JSON.
     */
    data class Option(
        @SerializedName("id") val id: String,
        @SerializedName("title") val title: String,
        @SerializedName("selected") var selected: Boolean?,
        @SerializedName("default") val default: Boolean?
    )
}
