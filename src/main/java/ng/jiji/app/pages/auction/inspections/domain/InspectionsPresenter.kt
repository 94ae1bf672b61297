/*
 * Keeps separate paged lists of past and future inspection bookings and merges them into one list
 * of view items for the view. present() clears both lists and starts both requests at once. Each
 * list has a loading flag that stops a second request for that list while one is in flight, and a
 * next-page url that drives paging. Unless a response fails, the screen is rendered once the later
 * of the two first responses arrives, and each load-more appends a page and renders again.
 */
package ng.jiji.app.pages.auction.inspections.domain

import javax.inject.Inject
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.app.pages.auction.booking.domain.InspectionBooking
import ng.jiji.app.pages.auction.booking.gateway.InspectionsResponse
import ng.jiji.app.pages.auction.booking.model.IInspectionBookingModel
import ng.jiji.app.pages.auction.booking.model.InspectionBookingConverter
import ng.jiji.app.pages.auction.inspections.ui.InspectionViewItem

class InspectionsPresenter @Inject constructor(
    view: IInspectionsView,
    private val model: IInspectionBookingModel,
    private val converter: InspectionBookingConverter,
) : BasePresenter<IInspectionsView>(view) {

    var pastInspections: MutableList<InspectionBooking> = mutableListOf()
    var futureInspections: MutableList<InspectionBooking> = mutableListOf()

    var loadingPastInspections = false
    var loadingFutureInspections = false

    var nextPastInspectionsUrl: String? = null
    var nextFutureInspectionsUrl: String? = null

    var pastCount: Int? = null
    var futureCount: Int? = null

    fun setInitialData(request: PageRequest) {}

    fun present() {
        loadPastInspections()
        loadFutureInspections()
    }

    private fun loadPastInspections() {
        pastInspections.clear()
        loadingPastInspections = true
        model.loadPastInspections { response ->
            loadingPastInspections = false
            // The flag is cleared before the error check, so a failed request does not leave the
            // list marked as loading; on failure nothing is added and nothing is rendered.
            if (handleError(response.status, response.errorBody)) return@loadPastInspections
            (response.result as InspectionsResponse?)?.let {
                pastInspections.addAll(it.results)
                nextPastInspectionsUrl = it.nextUrl
                // Both counts are overwritten by whichever of the two first responses is handled
                // last.
                pastCount = it.pastCount
                futureCount = it.futureCount
            }
            // While the future request is still pending, rendering is left to its callback, so
            // when the past response comes first the two first responses produce a single render.
            if (!loadingFutureInspections) showInspections()
        }
    }

    private fun loadFutureInspections() {
        futureInspections.clear()
        loadingFutureInspections = true
        model.loadFutureInspections { response ->
            loadingFutureInspections = false
            if (handleError(response.status, response.errorBody)) return@loadFutureInspections
            (response.result as InspectionsResponse?)?.let {
                futureInspections.addAll(it.results)
                nextFutureInspectionsUrl = it.nextUrl
                pastCount = it.pastCount
                futureCount = it.futureCount
            }
            showInspections()
        }
    }

    fun loadMorePastInspections() {
        if (loadingPastInspections) return
        // No further page is requested once a response has given no next url.
        val nextUrl = nextPastInspectionsUrl ?: return
        loadingPastInspections = true
        model.loadMoreInspections(nextUrl) { response ->
            loadingPastInspections = false
            if (handleError(response.status, response.errorBody)) return@loadMoreInspections
            (response.result as InspectionsResponse?)?.let {
                pastInspections.addAll(it.results)
                nextPastInspectionsUrl = it.nextUrl
            }
            // Passing false keeps the past section expanded after its new page is appended.
            showInspections(false)
        }
    }

    fun loadMoreFutureInspections() {
        if (loadingFutureInspections) return
        val nextUrl = nextFutureInspectionsUrl ?: return
        loadingFutureInspections = true
        model.loadMoreInspections(nextUrl) { response ->
            loadingFutureInspections = false
            if (handleError(response.status, response.errorBody)) return@loadMoreInspections
            (response.result as InspectionsResponse?)?.let {
                futureInspections.addAll(it.results)
                nextFutureInspectionsUrl = it.nextUrl
            }
            showInspections()
        }
    }

    private fun showInspections(forcePastInspectionsExpanded: Boolean? = null) {
        val viewItems = mutableListOf<InspectionViewItem>()

        viewItems += InspectionViewItem.ScheduleButton
        viewItems += futureInspections.map { InspectionViewItem.FutureInspection(it) }

        if (pastInspections.isNotEmpty()) {
            val collapsible = futureInspections.isNotEmpty()
            // The past section can collapse only when future inspections exist, and it then starts
            // collapsed unless a value is forced. For example, with 2 future and 3 past and null,
            // only a collapsed header is shown; with false, the list shows the header, 3 past rows
            // and the footer; with 0 future, the section is always expanded.
            val isCollapsed = collapsible && (forcePastInspectionsExpanded ?: collapsible)
            viewItems += InspectionViewItem.PastInspectionsHeader(collapsible, isCollapsed)

            if (!isCollapsed) {
                viewItems += pastInspections.map { InspectionViewItem.PastInspection(it) }
                viewItems += InspectionViewItem.PastInspectionsFooter
            }
        }

        view.showInspections(viewItems)
    }

    fun openInspectionDetails(inspection: InspectionBooking) {
        view.open(RequestBuilder.makeInspectionReservationSummary(
                inspection.id ?: 0, converter.serializeBooking(inspection)))
    }

    fun togglePastInspectionsExpanded(item: InspectionViewItem.PastInspectionsHeader) {
        if (!item.collapsible) return
        // The header item is changed in place and its new state is passed as the forced value, so
        // the rebuilt list shows the section in that state.
        item.collapsed = !item.collapsed
        showInspections(item.collapsed)
    }
}
