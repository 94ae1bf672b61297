package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * The advert's uploaded image ids in their new order, the first being the cover.
 */
class ReorderImagesRequest(
    @SerializedName("images") val images: List<Long>
)
