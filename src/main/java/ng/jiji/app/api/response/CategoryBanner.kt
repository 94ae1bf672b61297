package ng.jiji.app.api.response

import com.google.gson.annotations.SerializedName

/**
 * A banner of an ads listing: its picture and the link it opens.
 */
data class CategoryBanner(
    @SerializedName("img_url") val imgUrl: String?,
    @SerializedName("action_url") val actionUrl: String,
    @SerializedName("position") val position: Int?,
    @SerializedName("size") val size: Size?,
) {
    /** The picture's size, which sets the height of the banners' strip. */
    data class Size(
        @SerializedName("width") val width: Int,
        @SerializedName("height") val height: Int,
    )
}
