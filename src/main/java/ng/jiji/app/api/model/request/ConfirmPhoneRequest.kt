package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * The code received by SMS to confirm a phone number.
 */
class ConfirmPhoneRequest(
    @SerializedName("code")
    val code: String
)
