/*
 * Gson fills the reply fields, and isSent derives success from result rather than from the
 * inherited status.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Reply to a sent chat message: [result] is "ok" on success, otherwise the error text, and
 * [messageId] is the id the message got.
 */
class ChatSendMessageResponse(
    @SerializedName("result")
    val result: String?,

    @SerializedName("message_id")
    val messageId: Long?,

    @SerializedName("room_id")
    val roomId: Long?
) : BaseResponse() {

    /**
     * The check ignores case, so "OK" also counts, and a null result gives false.
     */
    val isSent: Boolean
        get() = result.equals("ok", ignoreCase = true)
}
