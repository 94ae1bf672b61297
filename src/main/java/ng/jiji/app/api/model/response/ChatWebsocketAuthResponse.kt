package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Parameters of the chat socket; a null [token] means the server has sockets turned off.
 */
class ChatWebsocketAuthResponse(
    @SerializedName("token")
    val token: String?,

    @SerializedName("url")
    val url: String?
) : BaseResponse()
