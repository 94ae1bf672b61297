package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Outcome of saving company settings: a message to show on success, or the error of each refused
 * setting by field name.
 */
class SaveCompanySettingsResponse(
    @SerializedName("success_message") val successMessage: String?,
    @SerializedName("errors") val errors: Map<String, String>?
) : BaseResponse()
