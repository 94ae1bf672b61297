package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Outcome of a Truecaller sign-in. On status "ok" the user is signed in unless a one-time code
 * ([otpRequired], or status "otp_required") or the account password ([passwordRequired], asked
 * for the returned [phone] or [email]) is needed first; on "error" [result] holds the reason.
 */
class TruecallerLoginResponse(
    @SerializedName("result")
    val result: String?,

    @SerializedName("otp_required")
    val otpRequired: Boolean?,

    @SerializedName("password")
    val passwordRequired: Boolean?,

    @SerializedName("phone")
    val phone: String?,

    @SerializedName("email")
    val email: String?
) : BaseResponse()
