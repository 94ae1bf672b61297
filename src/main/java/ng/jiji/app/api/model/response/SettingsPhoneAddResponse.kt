package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Reply to adding a phone number to the account; [confirmType] tells how it is to be confirmed
 * ("sms" or "call").
 */
class SettingsPhoneAddResponse(
    @SerializedName("confirm_type")
    val confirmType: String?
) : BaseResponse()
