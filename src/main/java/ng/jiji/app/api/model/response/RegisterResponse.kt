package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Outcome of a sign-up; on failure [errors] maps a form field name to its error messages.
 */
class RegisterResponse(
    @SerializedName("errors")
    val errors: Map<String, List<String>>?
) : BaseResponse()
