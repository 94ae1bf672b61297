/*
 * Holds the single label of a pick-list row. create inflates the given layout against the parent
 * without attaching it, which leaves attaching to the RecyclerView.
 */
package ng.jiji.app.pages.auction.booking.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R

/**
 * A row of a pick list: one label, which the list marks when it is the chosen one.
 */
class ItemSelectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val itemLabel: TextView = view.findViewById(R.id.itemLabel)

    companion object {
        // JvmField and JvmStatic let Java callers use LAYOUT and create as plain statics.
        @JvmField
        val LAYOUT = R.layout.item_selection

        @JvmStatic
        fun create(layout: Int, parent: ViewGroup?, inflater: LayoutInflater): ItemSelectionViewHolder =
            ItemSelectionViewHolder(inflater.inflate(layout, parent, false))
    }
}
