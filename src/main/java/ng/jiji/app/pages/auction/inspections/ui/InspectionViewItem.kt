/*
 * Defines the closed set of row kinds in the inspections list, which the binder switches over
 * exhaustively.
 */
package ng.jiji.app.pages.auction.inspections.ui

import ng.jiji.app.pages.auction.booking.domain.InspectionBooking

sealed class InspectionViewItem {

    object ScheduleButton : InspectionViewItem()

    class FutureInspection(val booking: InspectionBooking) : InspectionViewItem()

    class PastInspectionsHeader(
        val collapsible: Boolean = true, var collapsed: Boolean = collapsible
    ) : InspectionViewItem()

    class PastInspection(val booking: InspectionBooking) : InspectionViewItem()

    object PastInspectionsFooter : InspectionViewItem()

}
