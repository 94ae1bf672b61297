package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Reply to a phone change; [callStatus] "pending" means a confirmation call to the old number
 * was started and its outcome is to be polled.
 */
class SettingsPhoneChangeResponse(
    @SerializedName("call_status")
    val callStatus: String?
) : BaseResponse()
