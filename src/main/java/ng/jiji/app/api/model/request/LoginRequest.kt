package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * Sign-in with an email or a phone number as [login] and the account password.
 */
class LoginRequest(
    @SerializedName("login")
    val login: String,

    @SerializedName("password")
    val password: String
)
