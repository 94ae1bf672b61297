/*
 * Commands from the summary presenter: showBookingDetails renders a booking, and the open calls
 * pass coordinates with a title, a PDF file or a page request for the page to act on.
 * showInspectionCancelled reports a completed cancellation.
 */
package ng.jiji.app.pages.auction.summary.ui;

import java.io.File;

import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.pages.auction.booking.domain.InspectionBooking;

/**
 * The summary of a booking: its details, the ways to the center (map, route), the confirmation
 * PDF, and the way to change or cancel it.
 */
public interface IInspectionBookingSummaryView extends IBasePageView {

    void showBookingDetails(InspectionBooking booking);

    void openLocationInGoogleMaps(double latitude, double longitude, String title);

    void openRouteInGoogleMaps(double latitude, double longitude, String title);

    void openPDF(File pdfFile);

    void showInspectionCancelled();

    void openEditBooking(PageRequest request);
}
