package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Reply to saving the company profile: [successMessage] when saved, otherwise [errors] maps a
 * field name to its message.
 */
class SaveCompanySettingsResponse(
    @SerializedName("success_message") val successMessage: String?,
    @SerializedName("errors") val errors: Map<String, String>?
) : BaseResponse()
