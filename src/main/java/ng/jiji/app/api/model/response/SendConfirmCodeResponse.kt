package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Reply to a request for a confirmation SMS; [canResend] is the number of seconds before another
 * code may be asked for, null when no new code may be sent.
 */
class SendConfirmCodeResponse(
    @SerializedName("can_resend")
    val canResend: Int?
) : BaseResponse()
