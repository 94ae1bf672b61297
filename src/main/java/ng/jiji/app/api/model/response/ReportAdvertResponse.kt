package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Answer to an advert report: on success [message] thanks the user; a refused report (status
 * "error") carries the reason in [error].
 */
class ReportAdvertResponse(
    @SerializedName("error")
    val error: String?
) : BaseResponse()
