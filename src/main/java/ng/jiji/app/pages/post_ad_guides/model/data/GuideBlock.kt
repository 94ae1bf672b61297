/*
 * Holds one piece of a guide's content as Gson reads it: text or an image URL from image_url, with
 * type and position.
 */
package ng.jiji.app.pages.post_ad_guides.model.data

import com.google.gson.annotations.SerializedName

data class GuideBlock(
    @JvmField var text: String? = null,
    @JvmField var type: String? = null,
    @SerializedName("image_url") @JvmField var imageUrl: String? = null,
    @JvmField var position: Int? = null
)
