package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * The user's saved "notify me" search of auctions, if any ([searchId] null or 0 when none), with
 * the chosen values per filter.
 */
class AuctionFavoriteResponse(
    @SerializedName("search_id") val searchId: Long?,
    @SerializedName("filters") val filters: List<Filter>?
) : BaseResponse() {

    /**
     * The chosen [values] of a multi-choice filter, or the single [value] of another.
     */
    data class Filter(
        @SerializedName("filter_name") val filterName: String,
        @SerializedName("values") val values: List<String>?,
        @SerializedName("value") val value: String?
    )
}
