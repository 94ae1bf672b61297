package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Whether identity documents can be checked now; false when the checking service is down.
 */
class KycStatusResponse(
    @SerializedName("db_available") val dbAvailable: Boolean?
) : BaseResponse()
