package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Whether the user has a top left to put on an advert now; otherwise a package is to be bought.
 */
class ProfileCheckTopResponse(
    @SerializedName("can_activate") val canActivate: Boolean
) : BaseResponse()
