package ng.jiji.app.api.response

import com.google.gson.annotations.SerializedName

/**
 * The answer to a one-time-code sign-in: result "ok", or errors by field name.
 */
data class OtpAuthResponse(
    @SerializedName("result") val result: String?,
    @SerializedName("errors") val errors: Map<String, String>?,
)
