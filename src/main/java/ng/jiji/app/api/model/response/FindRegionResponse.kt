package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * The region of a location; a negative or missing [regionId] means none was found.
 */
class FindRegionResponse(
    @SerializedName("region_id") val regionId: Int?,
    @SerializedName("region_name") val regionName: String?
) : BaseResponse()
