/*
 * Maps one booking reply with Gson; the booking sits under result and may be absent. Unlike
 * InspectionBooking, its center is the raw center reply, whose address may be null, and its date
 * is a DateResponse, so it has to be converted to fill an InspectionBooking.
 */
package ng.jiji.app.pages.auction.booking.gateway

import com.google.gson.annotations.SerializedName
import ng.jiji.bl_entities.response.BaseApiResponse

/**
 * One booking of the user.
 */
class InspectionBookingApiResponse(
    @SerializedName("result") val result: InspectionBookingResponse?
) : BaseApiResponse() {

    /**
     * A booking as the API sends it: the date is readable ("May 06, 2024"), with the time and the
     * moment in milliseconds; [type] is the id of the car's condition.
     */
    data class InspectionBookingResponse(
        @SerializedName("id") val id: Int,
        @SerializedName("region_id") val regionId: Int?,
        @SerializedName("center") val center: InspectionCentersApiResponse.InspectionCenterResponse,
        @SerializedName("date") val date: DateResponse,
        @SerializedName("type") val type: String,
        @SerializedName("type_title") val typeTitle: String?,
        @SerializedName("can_edit") val canEdit: Boolean?
    )

    /**
     * The same three keys as InspectionReservationDateTime.
     */
    data class DateResponse(
        @SerializedName("date") val date: String,
        @SerializedName("time") val time: String,
        @SerializedName("timestamp") val timeStamp: Long
    )
}
