package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * A checked feature of an inspection section, with its rated [values], its sub-features and
 * photos.
 */
class AdFeatureItem(
    @SerializedName("name") val name: String,
    @SerializedName("values") val values: List<AdFeatureValue>?,
    @SerializedName("items") val items: List<AdFeatureItem>?,
    @SerializedName("images") val images: List<AdFeatureImage>?
)
