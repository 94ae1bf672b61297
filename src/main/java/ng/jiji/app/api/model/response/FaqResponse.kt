package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * One help question with its answer.
 */
class FaqResponse(
    @SerializedName("result") val result: Faq
) : BaseResponse() {

    /**
     * The question [title] and its answer as HTML [content].
     */
    data class Faq(
        @SerializedName("id") val id: Int,
        @SerializedName("title") val title: String,
        @SerializedName("content") val content: String?
    )
}
