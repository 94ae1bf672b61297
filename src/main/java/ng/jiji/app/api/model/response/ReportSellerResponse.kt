package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Answer to a seller report. When the report is refused (status "error"), [errors] tells why:
 * [Errors.text] is the message for the user, [Errors.type] the kind of error.
 */
class ReportSellerResponse(
    @SerializedName("errors")
    val errors: Errors?
) : BaseResponse() {

    class Errors(
        @SerializedName("text")
        val text: String?,

        @SerializedName("type")
        val type: String?
    )
}
