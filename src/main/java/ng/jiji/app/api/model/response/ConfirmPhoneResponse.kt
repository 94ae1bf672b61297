package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Outcome of entering a phone confirmation code; after a wrong code [restOfAttempts] tells how
 * many tries are left.
 */
class ConfirmPhoneResponse(
    @SerializedName("rest_of_attempts")
    val restOfAttempts: Int
) : BaseResponse()
