package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * Hides a seller from the user: with [hideUserContent] false only the seller's adverts are hidden,
 * with true the seller is blocked and all of the seller's content (adverts, chats, feedback) is.
 */
class HideUserContentRequest(
    @SerializedName("user_id")
    val userId: Int,

    @SerializedName("hide_user_content")
    val hideUserContent: Boolean
)
