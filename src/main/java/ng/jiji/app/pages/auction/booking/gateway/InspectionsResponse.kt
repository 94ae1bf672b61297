/*
 * Carries a page of bookings already turned into InspectionBooking; the lots parameter only fills
 * results, which is fixed at construction.
 */
package ng.jiji.app.pages.auction.booking.gateway

import ng.jiji.app.pages.auction.booking.domain.InspectionBooking

/**
 * A page of the user's bookings, with the number of future and past ones and the url of the next
 * page (null on the last).
 */
class InspectionsResponse(
    lots: List<InspectionBooking>,
    val futureCount: Int?,
    val pastCount: Int?,
    val nextUrl: String?
) {
    val results: List<InspectionBooking> = lots
}
