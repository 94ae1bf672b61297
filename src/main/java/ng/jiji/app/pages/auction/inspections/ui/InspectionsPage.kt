/*
 * Shows car inspections in a vertical RecyclerView, driven by an injected presenter that pushes
 * rows back through showInspections. Dagger injects the presenter in onAttach. onViewCreated then
 * gives it the page request and asks it to present, so injection must come before view creation.
 * The binder built in createBinder wires row events: scheduling opens a booking page, while taps
 * and header toggles go to the presenter. Binding certain rows triggers loading more.
 */
package ng.jiji.app.pages.auction.inspections.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import ng.jiji.app.R
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.common.page.base.view.BaseRecyclerViewPage
import ng.jiji.app.pages.auction.inspections.domain.IInspectionsView
import ng.jiji.app.pages.auction.inspections.domain.InspectionsPresenter
import ng.jiji.app.views.bars.BarAppearance

class InspectionsPage : BaseRecyclerViewPage<InspectionViewItem, RecyclerView.ViewHolder>(
    layout = R.layout.fragment_inspections
), IInspectionsView {


    @Inject
    lateinit var presenter: InspectionsPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The request must be set before present is called; a null request throws here.
        presenter.setInitialData(request!!)

        presenter.present()
    }

    override fun setupViews(view: View) {
        super.setupViews(view)
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    override val title
            get() = getString(R.string.car_inspections)

    override fun showInspections(sections: List<InspectionViewItem>) {
        showItems(sections)
    }


    override val bottomBarAppearance: BarAppearance get() {
        return BarAppearance.HIDDEN
    }

    override fun createBinder(): InspectionsViewBinder {
        return InspectionsViewBinder(
            {
                val request = RequestBuilder.makeInspectionBooking(null)
                open(request)
            },
            { inspection ->
                presenter.openInspectionDetails(inspection)
            },
            { item ->
                presenter.togglePastInspectionsExpanded(item)
            },
            { item, pos ->
                when {
                    // Reaching the footer requests the next batch of past inspections. This runs
                    // on every bind, so scrolling the footer back into view requests again.
                    item is InspectionViewItem.PastInspectionsFooter -> {
                        presenter.loadMorePastInspections()
                    }
                    // Fires for the row whose adapter position equals the number of future
                    // inspections the presenter holds. For example, with 10 loaded it fires when a
                    // future row is bound at position 10.
                    item is InspectionViewItem.FutureInspection && pos == presenter.futureInspections.size -> {
                        presenter.loadMoreFutureInspections()
                    }
                }
            }
        )
    }

    override val pageName: String get() = "Inspections"
}
