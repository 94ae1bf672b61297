/*
 * Gson-mapped OTP auth reply, where the JSON key result fills the status property.
 */
package ng.jiji.app.pages.auth.otp

import com.google.gson.annotations.SerializedName

data class OtpAuthResponse(
    @SerializedName("errors") val errors: Map<String, String>?,
    @SerializedName("result") val status: String?
)
