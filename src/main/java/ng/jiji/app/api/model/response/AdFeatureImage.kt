/*
 * Describes one photo from an inspection report, and keeps the app's numbering and selection state
 * on the photo object itself.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * A photo of an inspected feature. [index] and [isSelected] are set by the app to number the
 * damage photos and mark the one shown.
 */
class AdFeatureImage(
    @SerializedName("url") val url: String,
    @SerializedName("thumb_url") val thumbUrl: String?
) {

    /**
     * Stays 0 until the app assigns a number to the photo.
     */
    @SerializedName("index")
    var index: Int = 0

    @SerializedName("is_selected")
    var isSelected: Boolean = false

    /**
     * The photo to show in the gallery.
     */
    val imageUrl: String?
        get() = url
}
