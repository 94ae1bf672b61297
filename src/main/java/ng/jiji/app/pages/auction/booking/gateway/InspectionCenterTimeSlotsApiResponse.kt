package ng.jiji.app.pages.auction.booking.gateway

import com.google.gson.annotations.SerializedName
import ng.jiji.app.pages.auction.booking.domain.InspectionCenterDaySchedule
import ng.jiji.bl_entities.response.BaseApiResponse

/**
 * The days of a center's schedule with their free time slots.
 */
class InspectionCenterTimeSlotsApiResponse(
    @SerializedName("days") val days: List<InspectionCenterDaySchedule>?
) : BaseApiResponse()
