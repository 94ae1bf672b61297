/*
 * Gson maps the server's answer to a seller report into this model.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Outcome of a seller report; a refused report comes with the error of each field in [errors].
 */
class ReportSellerResponse(
    @SerializedName("errors") val errors: Errors?
) : BaseResponse() {

    /**
     * One message per field, unlike the advert report, which gives lists of messages.
     */
    data class Errors(
        @SerializedName("text") val text: String?,
        @SerializedName("type") val type: String?
    )
}
