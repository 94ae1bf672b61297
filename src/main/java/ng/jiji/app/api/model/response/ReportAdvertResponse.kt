/*
 * Gson maps the server's answer to an advert report into this model.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Outcome of an advert report; a refused report text comes with its errors in [error].
 */
class ReportAdvertResponse(
    @SerializedName("error") val error: Error?
) : BaseResponse() {

    /**
     * Each field may carry several messages, one list for the report text and one for the report
     * type.
     */
    data class Error(
        @SerializedName("text") val text: List<String>?,
        @SerializedName("type") val type: List<String>?
    )
}
