package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Reply to sending the confirmation SMS for an added phone; [canResend] is the number of seconds
 * before another code may be asked for.
 */
class SettingsPhoneAddSmsResponse(
    @SerializedName("can_resend")
    val canResend: Int?
) : BaseResponse()
