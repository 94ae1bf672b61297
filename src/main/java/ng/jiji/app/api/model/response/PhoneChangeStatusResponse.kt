package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * State of a pending phone change. [confirmationType] is "email" when the change is confirmed by
 * email, otherwise "phone" (a call), whose progress is in [newPhoneStatus]: "pending",
 * "confirmed" (then [newPhone] is set on the account), "failed" or "blocked".
 */
class PhoneChangeStatusResponse(
    @SerializedName("confirmation_type")
    val confirmationType: String?,

    @SerializedName("new_phone_status")
    val newPhoneStatus: String?,

    @SerializedName("new_phone")
    val newPhone: String?
) : BaseResponse()
