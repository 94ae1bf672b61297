/*
 * Holds the schedule-inspection button row. Its click listener is fixed once at construction
 * because the button carries no per-row data, so it needs no bind step.
 */
package ng.jiji.app.pages.auction.inspections.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R

class InspectionButtonViewHolder(view: View, listener: () -> Unit) : RecyclerView.ViewHolder(view) {

    companion object {
        val LAYOUT = R.layout.item_inspection_button
    }

    val button = view.findViewById<TextView>(R.id.button)

    init {
        button.setOnClickListener { listener() }
    }

}
