package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * Saves an advert search to be notified of its new adverts, in the shape saved searches are
 * read back (see SearchFavoritesResponse). [alertId] is the saved search to update, null for a
 * new one; unset parts are left out.
 */
class SubscribeToSearchResultsRequest(
    @SerializedName("alert_id") val alertId: Int?,
    @SerializedName("region_id") val regionId: Int?,
    @SerializedName("category_id") val categoryId: Int?,
    @SerializedName("term") val term: String?,
    @SerializedName("price_min") val priceFrom: Long?,
    @SerializedName("price_max") val priceTo: Long?,
    @SerializedName("sort") val sort: String?,
    @SerializedName("period") val period: String?,
    @SerializedName("filters") val filters: Map<String, List<FilterValue>>
) {

    /**
     * A chosen filter value: the [valueId] sent as the filter and its display [value].
     */
    data class FilterValue(
        @SerializedName("value_id") val valueId: String,
        @SerializedName("value") val value: String
    )
}
