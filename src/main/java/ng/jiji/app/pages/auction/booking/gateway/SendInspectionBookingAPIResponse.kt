package ng.jiji.app.pages.auction.booking.gateway

import com.google.gson.annotations.SerializedName
import ng.jiji.bl_entities.response.BaseApiResponse

/**
 * The answer to a reservation: the booking made, or status "form_errors" with a message per
 * refused field in [errors].
 */
class SendInspectionBookingAPIResponse(
    @SerializedName("id") val id: Int?,
    @SerializedName("region_id") val regionId: Int?,
    @SerializedName("center") val center: InspectionCentersApiResponse.InspectionCenterResponse?,
    @SerializedName("date") val date: InspectionBookingApiResponse.DateResponse?,
    @SerializedName("type") val type: String?,
    @SerializedName("can_edit") val canEdit: Boolean?,
    @SerializedName("errors") val errors: Map<String, String>?
) : BaseApiResponse()
