package ng.jiji.app.pages.auction.booking.gateway

import com.google.gson.annotations.SerializedName
import ng.jiji.bl_entities.response.BaseApiResponse

/**
 * The regions with inspection centers: {"regions": {"1": [11, 12]}}, a region id (as text) and
 * the ids of its sub-regions that have a center.
 */
class InspectionRegionsApiResponse(
    @SerializedName("regions") val regions: Map<String, List<Int>>?
) : BaseApiResponse()
