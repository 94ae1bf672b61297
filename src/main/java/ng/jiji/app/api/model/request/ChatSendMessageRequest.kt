package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * A chat message about an advert: [text] with uploaded [images] (ids), or a sticker, or an
 * uploaded voice message. A quick message also names its [type] and the values of its [fields].
 * Null parts are left out of the body.
 */
class ChatSendMessageRequest(
    @SerializedName("advert_id")
    val advertId: Long,

    @SerializedName("text")
    val text: String? = null,

    @SerializedName("images")
    val images: List<Long>? = null,

    @SerializedName("sticker_id")
    val stickerId: String? = null,

    @SerializedName("audio_id")
    val audioId: Long? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("fields")
    val fields: Map<String, String>? = null
)
