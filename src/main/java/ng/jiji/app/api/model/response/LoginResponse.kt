package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Outcome of a sign-in: [result] "ok" when signed in, "otp_request" when an agent must confirm a
 * one-time code first; anything else is a failed sign-in.
 */
class LoginResponse(
    @SerializedName("result")
    val result: String?
) : BaseResponse()
