package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Outcome of reporting an advert as no longer available; a refused report says why in [error].
 */
class ReportUnavailableResponse(
    @SerializedName("error") val error: String?
) : BaseResponse()
