/*
 * Drives the inspection booking summary screen: it deserializes a booking from the page request,
 * shows it and handles the screen's actions. setInitialData must run before any other method,
 * because booking is lateinit and every action reads it. present shows the deserialized booking at
 * once and refetches it from the model when canEdit is null. Network callbacks first pass their
 * status through handleError and only then update the view, and each user action logs an analytics
 * event keyed by the booking id.
 */
package ng.jiji.app.pages.auction.summary.domain

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import java.io.File

import javax.inject.Inject

import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.app.pages.auction.booking.domain.InspectionBooking
import ng.jiji.app.pages.auction.booking.model.IInspectionBookingModel
import ng.jiji.app.pages.auction.booking.model.InspectionBookingConverter
import ng.jiji.app.pages.auction.summary.ui.IInspectionBookingSummaryView
import ng.jiji.bl_entities.response.BaseApiResponse
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.utils.interfaces.Status

class InspectionBookingSummaryPresenter @Inject constructor(
    view: IInspectionBookingSummaryView,
    private val converter: InspectionBookingConverter,
    private val model: IInspectionBookingModel
) : BasePresenter<IInspectionBookingSummaryView>(view) {

    /**
     * Replaced wholesale when the detail load succeeds, so later actions read the server copy.
     */
    lateinit var booking: InspectionBooking

    fun setInitialData(request: PageRequest) {
        booking = converter.deserializeBooking(request.extra)
    }

    fun present() {
        view?.showBookingDetails(booking)
        // A null canEdit triggers a refetch; any non-null value keeps the deserialized booking as
        // it is.
        if (booking.canEdit == null)
            loadBookingDetails()
    }

    private fun loadBookingDetails() {
        // booking.id must be non-null here, or the !! throws before the request is sent.
        model.loadInspectionBooking(booking.id!!, INetworkRequestCallback<InspectionBooking> { response ->
            if (handleError(response.status, response.errorBody)) return@INetworkRequestCallback

            booking = response.result as InspectionBooking
            view?.showBookingDetails(booking)
        })
    }

    fun openCheckList() {
        JijiApp.app().eventsManager.log(Event.ReadInspectionChecklist(booking.id!!))
        view?.open(RequestBuilder.makeInspectionCheckList(booking.conditionId!!))
    }

    fun openLocationInMaps() {
        JijiApp.app().eventsManager.log(Event.InspectionCenterMapView(booking.id!!))
        // With no center or no coordinates, the method returns after logging and opens nothing; a
        // missing title becomes an empty label.
        val coords = booking.center?.coords ?: return
        view.openLocationInGoogleMaps(
            coords.latitude,
            coords.longitude,
            booking.center?.title ?: ""
        )
    }

    fun showRouteInMaps() {
        JijiApp.app().eventsManager.log(Event.InspectionCenterRouteView(booking.id!!))
        val coords = booking.center?.coords ?: return
        view.openRouteInGoogleMaps(
            coords.latitude,
            coords.longitude,
            booking.center?.title ?: ""
        )
    }

    fun copyBookingReference() {
        JijiApp.app().eventsManager.log(Event.InspectionCopyBooking(booking.id!!))
        val clipboardData = ClipData.newPlainText(
            view.getString(R.string.booking_id_buffer_label),
            booking.id.toString()
        )
        // If there is no context or no clipboard service, nothing is copied, yet the copied
        // message still shows.
        val clipboard = view.applicationContext?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        clipboard?.apply {
            setPrimaryClip(clipboardData)
        }
        view.showInstantMessage(1000, R.string.booking_id_copied)
    }

    fun downloadBookingConfirmation() {
        // With no id, the method returns before logging. In the callback, a transport error is
        // shown as a message, unless the screen is finishing, and is checked ahead of the status.
        val bookingId = booking.id ?: return

        JijiApp.app().eventsManager.log(Event.InspectionDownloadBookingConfirmation(booking.id!!))
        model.downloadBookingConfirmationPDF(bookingId, INetworkRequestCallback<File> { response ->
            if (response.error != null) {
                if (!isFinishing) view.showInstantMessage(1000, response.error.message.orEmpty())
                return@INetworkRequestCallback
            }
            if (handleError(response.status, response.errorBody)) return@INetworkRequestCallback

            view?.openPDF(response.result as File)
        })
    }

    fun cancelBooking() {
        val bookingId = booking.id ?: return

        JijiApp.app().eventsManager.log(Event.InspectionCancelBookingSubmit(booking.id!!))
        // A not-found status that gets past handleError shows the cannot-cancel message with
        // duration -1 instead of the cancelled state.
        model.cancelBooking(bookingId, INetworkRequestCallback<BaseApiResponse> { response ->
            if (handleError(response.status, response.errorBody)) return@INetworkRequestCallback

            // Not found means the inspection was already accepted and can no longer be cancelled
            if (response.status == Status.S_NOT_FOUND) {
                view?.showInstantMessage(-1, R.string.accepted_inspection_cannot_be_cancelled)
            }
            else {
                view?.showInspectionCancelled()
            }
        })
    }

    fun editBooking() {
        JijiApp.app().eventsManager.log(Event.CarInspectionEditClicked(booking.id!!))
        // The cache write happens before navigation, so it is already in place when the edit page
        // opens.
        model.saveReservationFormToCache(booking)
        view.openEditBooking(RequestBuilder.makeEditInspectionBooking(booking.id!!))
    }

}
