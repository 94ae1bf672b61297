/*
 * Gson reads the filters into the Filter model of AuctionFiltersResponse and the sort orders into
 * Sort. Any of the three parts may be missing.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * The filters of an advert search, with the number of adverts [found] for the current request
 * and the sort orders offered.
 */
class FiltersResponse(
    @SerializedName("filters") val filters: List<AuctionFiltersResponse.Filter>?,
    @SerializedName("found") val found: Int?,
    @SerializedName("sort") val sort: Sort?
) : BaseResponse() {

    /**
     * Wraps the "types" list because the sort orders sit in their own JSON object.
     */
    data class Sort(
        @SerializedName("types") val types: List<SortType>?
    )
}
