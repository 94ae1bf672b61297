package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Outcome of a balance withdrawal request; when refused, [text] explains why.
 */
class WithdrawResponse(
    @SerializedName("text") val text: String?
) : BaseResponse()
