package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * A sort order offered for a listing: [name] is sent as the sort parameter, [value] is its title.
 */
data class SortType(
    @SerializedName("name") val name: String,
    @SerializedName("value") val value: String
)
