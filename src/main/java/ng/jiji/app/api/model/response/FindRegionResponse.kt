package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * The region a place lies in; null (or -1) when the place is in none of them.
 */
class FindRegionResponse(
    @SerializedName("region_id") val regionId: Int?
) : BaseResponse()
