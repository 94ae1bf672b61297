/*
 * Gson-mapped reply to a Truecaller login request; only status is non-null, and the JSON key
 * password fills passwordRequired.
 */
package ng.jiji.app.pages.auth

import com.google.gson.annotations.SerializedName

data class TruecallerLoginResponse(
    @SerializedName("status") val status: String,
    @SerializedName("result") val result: String?,
    @SerializedName("otp_required") val otpRequired: Boolean?,
    @SerializedName("password") val passwordRequired: Boolean?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("email") val email: String?,
)
