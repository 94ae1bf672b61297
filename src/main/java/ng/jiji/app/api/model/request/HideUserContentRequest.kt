package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * Hides the adverts of the seller [userId] from the user; with [hideUserContent] the seller is
 * blocked altogether (chats and feedback too).
 */
class HideUserContentRequest(
    @SerializedName("user_id") val userId: Int,
    @SerializedName("hide_user_content") val hideUserContent: Boolean
)
