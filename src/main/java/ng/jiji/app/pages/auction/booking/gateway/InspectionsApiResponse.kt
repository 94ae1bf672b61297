/*
 * Gson reads one page: the bookings under results, the two counts and next_url. results never
 * returns null, since a missing list reads as empty; the counts and next_url stay nullable.
 */
package ng.jiji.app.pages.auction.booking.gateway

import com.google.gson.annotations.SerializedName
import ng.jiji.bl_entities.response.BaseApiResponse

/**
 * A page of the user's bookings (future or past), the counts of both kinds and the next page.
 */
class InspectionsApiResponse(
    @SerializedName("results") private val _results: List<InspectionBookingApiResponse.InspectionBookingResponse>?,
    @SerializedName("future_count") val futureCount: Int?,
    @SerializedName("past_count") val pastCount: Int?,
    @SerializedName("next_url") val nextUrl: String?
) : BaseApiResponse() {

    val results: List<InspectionBookingApiResponse.InspectionBookingResponse>
        get() = _results.orEmpty()
}
