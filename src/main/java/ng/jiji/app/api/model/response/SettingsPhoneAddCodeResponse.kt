package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Outcome of entering the SMS code of an added phone; after a wrong code [restOfAttempts] tells
 * how many tries are left.
 */
class SettingsPhoneAddCodeResponse(
    @SerializedName("rest_of_attempts")
    val restOfAttempts: Int
) : BaseResponse()
