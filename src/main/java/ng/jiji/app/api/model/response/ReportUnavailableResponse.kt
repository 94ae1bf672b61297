package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Answer to marking an advert as sold or unavailable: on success [message] thanks the user; a
 * refused mark (status "error") carries the reason in [error].
 */
class ReportUnavailableResponse(
    @SerializedName("error")
    val error: String?
) : BaseResponse()
