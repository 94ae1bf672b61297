package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * What the server knows of the device: whether it was used with the app before, and whether
 * its user sells, buys or both.
 */
class GetDeviceInfoResponse(
    @SerializedName("is_old") val isOld: Boolean,
    @SerializedName("is_seller") val isSeller: Boolean,
    @SerializedName("is_buyer") val isBuyer: Boolean
) : BaseResponse()
