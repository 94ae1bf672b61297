package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Completions of a search text typed so far ([results]).
 */
class SearchSuggestResponse(
    @SerializedName("results") val results: List<Suggest>
) : BaseResponse() {

    /** The same completions, under the name the ad listing reads them by. */
    val suggests: List<Suggest>?
        get() = results

    /** The same completions, under the name the search screen reads them by. */
    val suggestions: List<Suggest>
        get() = results

    /**
     * A completion [query], found in the category [categoryId] (shown as [scopeLabel], e.g.
     * "in Cars") with [count] ads. A category id of -1 marks a search of the user's own history.
     */
    data class Suggest(
        @SerializedName("query") val query: String,
        @SerializedName("category_id") val categoryId: Int?,
        @SerializedName("scope_label") val scopeLabel: String? = null,
        @SerializedName("count") val count: Int? = null
    )
}
