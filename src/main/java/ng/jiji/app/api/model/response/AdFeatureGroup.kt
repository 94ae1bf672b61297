package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * A section of an inspection report (engine, body, interior...). [style] marks the special
 * sections: "comments" (the inspector's notes) and "photos" (the damage photos); other sections
 * list their features with a condition percent [stateIndex] and the number of photos.
 */
class AdFeatureGroup(
    @SerializedName("title") val title: String,
    @SerializedName("style") val style: String?,
    @SerializedName("state_index") val stateIndex: Int?,
    @SerializedName("image_count") val imageCount: Int?,
    @SerializedName("items") val items: List<AdFeatureItem>?
) {

    /**
     * Whether the section is shown opened; kept on the group so it survives redraws.
     */
    @SerializedName("is_expanded")
    var isExpanded: Boolean = false

    /**
     * The photos of every feature of the section, in order.
     */
    val allFeaturesImages: List<AdFeatureImage>
        get() = items.orEmpty().flatMap { it.images.orEmpty() }
}
