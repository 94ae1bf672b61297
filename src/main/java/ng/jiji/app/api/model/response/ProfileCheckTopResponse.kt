package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Whether the user may spend a top on the advert now (profile/check_top/{id}); a missing
 * can_activate reads as false, so no top is offered.
 */
class ProfileCheckTopResponse(
    @SerializedName("can_activate")
    val canActivate: Boolean
) : BaseResponse()
