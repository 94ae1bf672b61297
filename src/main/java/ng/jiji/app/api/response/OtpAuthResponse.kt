package ng.jiji.app.api.response

import com.google.gson.annotations.SerializedName

/**
 * Outcome of sending a one-time sign-in code: [result] "ok" when the session is signed in; otherwise
 * [errors] maps a form field name (e.g. "code") to its message.
 */
data class OtpAuthResponse(
    @SerializedName("result") val result: String?,
    @SerializedName("errors") val errors: Map<String, String>?
)
