/*
 * Gson maps the server's JSON straight into these nested models, from guide to tip to button. The
 * only list held behind a getter is the guides list, so callers can loop over guides without a
 * null check. Inside a guide, the tips list has no such guard.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * The seller's guide: an introduction (a video, a title and a description) and the guides, each a
 * series of illustrated tips. Guides travel to the tips screen as JSON.
 */
class ProSalesGuidesResponse(
    @SerializedName("video_id") val videoId: String?,
    @SerializedName("video_preview_image") val videoPreviewImage: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("guides") private val _guides: List<Guide>?
) : BaseResponse() {

    /**
     * Computed on each read: the parsed list, or an empty list when the JSON has no "guides"
     * array.
     */
    val guides: List<Guide>
        get() = _guides.orEmpty()

    data class Guide(
        @SerializedName("title") val title: String,
        @SerializedName("tips") val tips: List<Tip>
    )

    data class Tip(
        @SerializedName("title") val title: String?,
        @SerializedName("text") val text: String?,
        @SerializedName("image") val image: String?,
        /**
         * Calls to action of a tip (the discount guide's last tip: apply a discount).
         */
        @SerializedName("buttons") val buttons: List<Button>? = null
    )

    data class Button(
        @SerializedName("label") val label: String?,
        @SerializedName("url") val url: String?
    )
}
