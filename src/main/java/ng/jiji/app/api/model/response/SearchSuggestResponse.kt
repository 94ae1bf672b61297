/*
 * Holds the suggestion list Gson reads from "results" and gives it out two ways: a view that is
 * never null, and the raw list for readers that must tell a missing list from an empty one.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Search suggestions for a typed text: queries, possibly in a category.
 */
class SearchSuggestResponse(
    @SerializedName("results") private val _results: List<Suggest>?
) : BaseResponse() {

    /**
     * A missing or null "results" reads here as an empty list.
     */
    val results: List<Suggest>
        get() = _results.orEmpty()

    /**
     * Null when the reply had no "results".
     */
    val suggests: List<Suggest>?
        get() = _results

    /**
     * A suggested [query], in the category [categoryId] with its [scopeLabel] and image, and the
     * number of adverts it finds. A suggestion from the user's own history has category id -1.
     * A suggestion with a [url] opens that link instead of a search.
     */
    data class Suggest(
        @SerializedName("query") val query: String,
        @SerializedName("category_id") val categoryId: Int?,
        @SerializedName("scope_label") val scopeLabel: String? = null,
        @SerializedName("category_image") val categoryImage: String? = null,
        @SerializedName("count") val count: Int? = null,
        @SerializedName("url") val url: String? = null
    )
}
