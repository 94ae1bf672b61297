/*
 * Renders the header row of the past inspections list in a RecyclerView and hands taps back to the
 * owner through a callback. bind stores the item, then picks the background, title and trailing
 * icon from the item's collapsible and collapsed flags. The click listener passes that same item
 * back, so the owner can decide how to change collapse state and rebind.
 */
package ng.jiji.app.pages.auction.inspections.ui

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ng.jiji.app.R

class PastInspectionsHeaderViewHolder(
    view: View,
    private val listener: (InspectionViewItem.PastInspectionsHeader) -> Unit
) : RecyclerView.ViewHolder(view) {

    private val headerView: TextView
    private val backgroundView: View

    init {
        headerView = view.findViewById(R.id.headerView)
        backgroundView = view.findViewById(R.id.backgroundView)
    }

    private var boundItem: InspectionViewItem.PastInspectionsHeader? = null

    fun bind(item: InspectionViewItem.PastInspectionsHeader) {
        boundItem = item
        if (item.collapsible && item.collapsed) {
            backgroundView.setBackgroundResource(R.drawable.ripple_wblue_r8_light)
        } else {
            backgroundView.setBackgroundResource(R.drawable.shape_wblue_r8_top)
        }
        // A non-collapsible header gets icon 0, which leaves no end drawable; for example,
        // collapsible true and collapsed false gives the hide title with the collapse icon.
        val (titleId, iconId) = when {
            !item.collapsible -> R.string.your_past_inspections to 0
            item.collapsed -> R.string.show_past_inspections to R.drawable.ic_expand_dark
            else -> R.string.hide_past_inspections to R.drawable.ic_collapse_dark
        }
        headerView.setText(titleId)
        headerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconId, 0)
        headerView.setOnClickListener {
            listener.invoke(item)
        }
    }

    companion object {
        val LAYOUT = R.layout.item_past_inspections_header
    }
}
