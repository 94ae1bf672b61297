/*
 * Gson fills the nested result with the uploaded image's id and its url; either field may be
 * missing.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Reply to an image upload for a chat message; the image is attached to the next message by the
 * returned id.
 */
class UploadChatImageResponse(
    @SerializedName("result")
    val result: Result?
) : BaseResponse() {

    data class Result(
        @SerializedName("image_id")
        val imageId: Long?,

        @SerializedName("url")
        val url: String?
    )
}
