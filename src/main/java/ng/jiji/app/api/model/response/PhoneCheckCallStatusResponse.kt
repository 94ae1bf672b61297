package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Progress of a confirmation call: [action] "in_progress" while calling, "finished" once the
 * phone is confirmed; any other value is a failed call, with [limitReached] when no more calls
 * are allowed.
 */
class PhoneCheckCallStatusResponse(
    @SerializedName("action")
    val action: String?,

    @SerializedName("limit_reached")
    val limitReached: Boolean
) : BaseResponse()
