package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * Registers the device's push [token], replacing [oldToken] when the token changed.
 */
class SavePushTokenRequest(
    @SerializedName("token") val token: String,
    @SerializedName("old_token") val oldToken: String?
)
