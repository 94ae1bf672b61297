/*
 * Holds the reply to a profile settings request, whose result is either a success message string
 * or a map of errors keyed by field, and the two getters below read it in those two shapes.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import ng.jiji.app.model.Profile

data class ProfileUserSettingsResponse(
    @SerializedName("settings") val settings: Profile?,
    @SerializedName("result") val result: Any?,
    @SerializedName("type") val type: String?
) : BaseResponse() {

    fun getSuccessMessage(): String? = result as? String

    /**
     * Each error value becomes one string: a list is joined with line breaks, so ["bad","taken"]
     * gives "bad\ntaken"; a map gives its first value; anything else falls back to toString.
     */
    fun getErrors(): Map<String, String>? = (result as? Map<String, Any?>)?.mapValues { (key, value) ->
        (value as? List<String>)?.joinToString(separator = "\n")
            ?: ((value as? Map<String, String>)?.values?.firstOrNull())
            ?: value.toString()
    }

    companion object {

        const val ERROR_TYPE_EMAIL = "email"
        const val ERROR_TYPE_CPC = "cpc"
        const val ERROR_TYPE_WHATSAPP_PHONE = "whatsapp_phone"

    }
}
