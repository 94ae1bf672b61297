package ng.jiji.app.ui.adverts.filters

import com.google.gson.annotations.SerializedName

/**
 * A search request as the filters screen hands it back: the JSON of SearchRequestConverter.toJSON
 * (the filters hold each value as text, or a list for several values).
 */
data class SearchRequestResponse(
    @SerializedName(SearchRequestConverter.Param.CATEGORY_ID) val categoryId: Int?,
    @SerializedName(SearchRequestConverter.Param.REGION_ID) val regionId: Int?,
    @SerializedName(SearchRequestConverter.Param.SORT_ORDER) val sort: String?,
    @SerializedName(SearchRequestConverter.Param.TIME_PERIOD) val period: String?,
    @SerializedName(SearchRequestConverter.Param.IS_AUCTION) val isAuction: Boolean?,
    @SerializedName(SearchRequestConverter.Param.QUERY) val text: String?,
    @SerializedName(SearchRequestConverter.Param.NEW_RESULTS) val startDate: Long?,
    @SerializedName(SearchRequestConverter.Param.QUERY_SOURCE) val source: String?,
    @SerializedName("filters") val filters: Map<String, Any>?,
    @SerializedName(SearchRequestConverter.Param.SUBSCRIPTION_ID) val subscriptionId: Int?
)
