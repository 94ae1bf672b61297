package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Answer to a CV sent to a job: success is a status "ok" or a true [result]; a false [result]
 * means the chosen CV is not active, and [error] then says why.
 */
class ApplyCVForJobResponse(
    @SerializedName("result")
    val result: Boolean?,

    @SerializedName("error")
    val error: String?
) : BaseResponse() {

    val isApplied: Boolean
        get() = isSuccess || result == true
}
