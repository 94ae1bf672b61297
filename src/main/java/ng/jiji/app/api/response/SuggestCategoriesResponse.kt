/*
 * Gson reads the suggested categories. The list may be absent, and each entry has a required id
 * and an optional name.
 */
package ng.jiji.app.api.response

import com.google.gson.annotations.SerializedName

/**
 * The categories the server suggests for an ad title or a search text.
 */
data class SuggestCategoriesResponse(
    @SerializedName("categories") val categories: List<Category>?,
) {
    data class Category(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String?,
    )
}
