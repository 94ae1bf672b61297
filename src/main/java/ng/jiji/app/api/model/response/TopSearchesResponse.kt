package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * What is searched most: each search's [TopSearch.label] and the link of its listing.
 */
class TopSearchesResponse(
    @SerializedName("top_searches") val topSearches: List<TopSearch>
) : BaseResponse() {

    data class TopSearch(
        @SerializedName("label") val label: String,
        @SerializedName("url") val url: String
    )
}
