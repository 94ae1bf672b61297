/*
 * Gson reads the centers under the results key, which may be missing. Unlike InspectionCenter,
 * each center's address is nullable here, so a null address has to be handled when converting one
 * into the other.
 */
package ng.jiji.app.pages.auction.booking.gateway

import com.google.gson.annotations.SerializedName
import ng.jiji.bl_entities.response.BaseApiResponse

/**
 * The inspection centers of a region.
 */
class InspectionCentersApiResponse(
    @SerializedName("results") val results: List<InspectionCenterResponse>?
) : BaseApiResponse() {

    data class InspectionCenterResponse(
        @SerializedName("id") val id: Int,
        @SerializedName("address") val address: String?,
        @SerializedName("coords") val coords: InspectionCenterCoords?,
        @SerializedName("phones") val phones: List<String>?
    )
}
