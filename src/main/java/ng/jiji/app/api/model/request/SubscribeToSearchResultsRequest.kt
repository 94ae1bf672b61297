package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * A search to save (or, with [alertId], the saved search to update): what the listing is narrowed
 * by, with each filter's values as value id and value.
 */
class SubscribeToSearchResultsRequest(
    @SerializedName("id") val alertId: Int?,
    @SerializedName("region_id") val regionId: Int?,
    @SerializedName("category_id") val categoryId: Int?,
    @SerializedName("term") val term: String?,
    @SerializedName("price_min") val priceFrom: Long?,
    @SerializedName("price_max") val priceTo: Long?,
    @SerializedName("sort") val sort: String?,
    @SerializedName("period") val period: String?,
    @SerializedName("filters") val filters: Map<String, List<FilterValue>>
) {

    data class FilterValue(
        @SerializedName("value_id") val valueId: String,
        @SerializedName("value") val value: String
    )
}
