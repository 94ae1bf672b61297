package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Reply to saving a store; when a value is refused [errors] maps its field name to the message.
 */
class ProfileBusinessDetailsStoreResponse(
    @SerializedName("errors") val errors: Map<String, String>?,
    @SerializedName("store") val store: ProfileBusinessDetailsStoresResponse.Store?
) : BaseResponse()
