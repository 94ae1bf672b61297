/*
 * Gson fills the filter list, and each filter keeps its raw value lists private and exposes them
 * as never-null lists.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * The choices of the "notify me" form of auctions: makes, grades and selling conditions.
 */
class AuctionFavoriteFiltersResponse(
    @SerializedName("filters") val filters: List<Filter>
) : BaseResponse() {

    /**
     * One choice list, named by its filter (e.g. "filter_attr_1_make"); the popular values are
     * listed first.
     */
    data class Filter(
        @SerializedName("filter_name") val filterName: String,
        @SerializedName("popular_values") private val _popularValues: List<String>?,
        @SerializedName("possible_values") private val _possibleValues: List<String>?
    ) {
        /**
         * Null in the JSON reads as an empty list, so callers can loop without checks.
         */
        val popularValues: List<String>
            get() = _popularValues.orEmpty()

        /**
         * Follows the same null-to-empty rule as the popular values.
         */
        val possibleValues: List<String>
            get() = _possibleValues.orEmpty()
    }
}
