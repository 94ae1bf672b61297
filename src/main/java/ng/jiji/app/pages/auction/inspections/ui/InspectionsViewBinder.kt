/*
 * Maps InspectionViewItem rows to RecyclerView holders through three steps. layoutForItem picks a
 * layout id per row kind, createItemView inflates that layout and builds the matching holder, and
 * bindItem fills it. The layout id is the shared key, so each LAYOUT constant must differ and each
 * branch must build the holder type that bindItem later casts to. The page's callbacks reach
 * holders at creation for the schedule button and header toggle, and at bind time for inspection
 * taps.
 */
package ng.jiji.app.pages.auction.inspections.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.pages.auction.booking.domain.InspectionBooking
import ng.jiji.app.views.adapters.IItemViewBinder

class InspectionsViewBinder(
    private val scheduleNewListener: () -> Unit,
    private val inspectionClickListener: (InspectionBooking) -> Unit,
    private val togglePastInspectionsExpanded: (InspectionViewItem.PastInspectionsHeader) -> Unit,
    private val displayListener: (InspectionViewItem, Int) -> Unit,
) : IItemViewBinder<InspectionViewItem, RecyclerView.ViewHolder> {

    override fun layoutForItem(item: InspectionViewItem): Int {
        return when (item) {
            is InspectionViewItem.ScheduleButton -> InspectionButtonViewHolder.LAYOUT
            is InspectionViewItem.FutureInspection -> FutureInspectionViewHolder.LAYOUT
            is InspectionViewItem.PastInspectionsHeader -> PastInspectionsHeaderViewHolder.LAYOUT
            is InspectionViewItem.PastInspection -> PastInspectionViewHolder.LAYOUT
            is InspectionViewItem.PastInspectionsFooter -> PastInspectionsFooterViewHolder.LAYOUT
        }
    }

    override fun createItemView(
        layout: Int, parent: ViewGroup, inflater: LayoutInflater
    ): RecyclerView.ViewHolder? {
        // A layout id not produced by layoutForItem yields null instead of a holder.
        return when (layout) {
            InspectionButtonViewHolder.LAYOUT -> {
                val view = inflater.inflate(layout, parent, false)
                InspectionButtonViewHolder(view, scheduleNewListener)
            }
            FutureInspectionViewHolder.LAYOUT -> {
                val view = inflater.inflate(layout, parent, false)
                FutureInspectionViewHolder(view)
            }
            PastInspectionsHeaderViewHolder.LAYOUT -> {
                val view = inflater.inflate(layout, parent, false)
                PastInspectionsHeaderViewHolder(view) { header ->
                    togglePastInspectionsExpanded(header)
                }
            }
            PastInspectionViewHolder.LAYOUT -> {
                val view = inflater.inflate(layout, parent, false)
                PastInspectionViewHolder(view)
            }
            PastInspectionsFooterViewHolder.LAYOUT -> {
                val view = inflater.inflate(layout, parent, false)
                PastInspectionsFooterViewHolder(view)
            }
            else -> null
        }
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, item: InspectionViewItem, position: Int) {
        // Reported for every row before binding, including the button and footer, so the page can
        // trigger loading from whichever row becomes visible.
        displayListener(item, position)
        // The casts rely on createItemView having built the holder for this item's layout; a
        // mismatch throws ClassCastException. The button and footer need nothing here because the
        // button's listener is set at creation and the footer holder is built without a bind call.
        when (item) {
            is InspectionViewItem.FutureInspection -> {
                (holder as FutureInspectionViewHolder).bind(item.booking, inspectionClickListener)
            }
            is InspectionViewItem.PastInspectionsHeader -> {
                (holder as PastInspectionsHeaderViewHolder).bind(item)
            }
            is InspectionViewItem.PastInspection -> {
                (holder as PastInspectionViewHolder).bind(item)
            }
            is InspectionViewItem.PastInspectionsFooter -> {}
            is InspectionViewItem.ScheduleButton -> {}
        }
    }

}
