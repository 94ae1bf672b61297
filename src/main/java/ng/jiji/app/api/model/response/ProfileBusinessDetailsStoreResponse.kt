package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Outcome of saving a store; a refused store comes with the error of each field in [errors].
 */
class ProfileBusinessDetailsStoreResponse(
    @SerializedName("errors") val errors: Map<String, String>?
) : BaseResponse()
