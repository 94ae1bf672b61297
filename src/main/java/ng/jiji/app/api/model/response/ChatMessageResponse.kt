package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * A message of a chat room: text, images, a sticker or a voice message. [dateRaw] is the send
 * time in epoch milliseconds, [dateCreated] the server's display text used when it is missing.
 * A data class: the chat copies messages to put links into their text.
 */
data class ChatMessageResponse(
    @SerializedName("id")
    val id: Long,

    @SerializedName("sender_id")
    val senderId: Int?,

    @SerializedName("text")
    val text: String?,

    /**
     * Image urls, in the order they were attached.
     */
    @SerializedName("images")
    val images: List<String>?,

    @SerializedName("sticker_id")
    val stickerId: String?,

    /**
     * Voice message file, preferred over [audioUrl] when both are set.
     */
    @SerializedName("audio_file")
    val audioFile: String?,

    @SerializedName("audio_url")
    val audioUrl: String?,

    @SerializedName("status")
    val status: String?,

    @SerializedName("date_raw")
    val dateRaw: Long?,

    @SerializedName("date_created")
    val dateCreated: String?
)
