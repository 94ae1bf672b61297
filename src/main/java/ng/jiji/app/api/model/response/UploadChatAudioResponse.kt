/*
 * Gson fills the nested result with the uploaded audio's id and its url; either field may be
 * missing.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Reply to a voice message upload; the audio is sent in a message by the returned id.
 */
class UploadChatAudioResponse(
    @SerializedName("result")
    val result: Result?
) : BaseResponse() {

    data class Result(
        @SerializedName("audio_id")
        val audioId: Long?,

        @SerializedName("url")
        val url: String?
    )
}
