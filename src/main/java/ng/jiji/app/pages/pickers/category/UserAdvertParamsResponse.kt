/*
 * Gson model of a response with a status string and a result holding the last category ids.
 */
package ng.jiji.app.pages.pickers.category

import com.google.gson.annotations.SerializedName

class UserAdvertParamsResponse(
    @SerializedName("status") val status: String,
    @SerializedName("result") val result: Result
) {
    class Result(
        @SerializedName("last_category_ids") val lastCategoryIds: MutableList<Int>
    )
}
