package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * The most popular searches, shown before the user types.
 */
class TopSearchesResponse(
    @SerializedName("top_searches") val topSearches: List<TopSearch>?
) : BaseResponse() {

    /**
     * A popular search: its text [label] and the [url] of its results.
     */
    data class TopSearch(
        @SerializedName("label") val label: String,
        @SerializedName("url") val url: String
    )
}
