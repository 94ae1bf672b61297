/*
 * Shows one past inspection row. bind records the item and fills in the center title and booking
 * time, using the same date pattern and locale as the future rows. No click listener is attached
 * here.
 */
package ng.jiji.app.pages.auction.inspections.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ng.jiji.app.R

class PastInspectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        val LAYOUT = R.layout.item_past_inspection
        val dateFormat = SimpleDateFormat("MMM d, yyyy - HH:mm", Locale.US)
    }

    /**
     * Replaced on every bind, so a recycled holder refers to the row it currently shows.
     */
    private var boundItem: InspectionViewItem.PastInspection? = null

    val titleView = view.findViewById<TextView>(R.id.titleView)
    val dateView = view.findViewById<TextView>(R.id.dateView)

    fun bind(item: InspectionViewItem.PastInspection) {
        boundItem = item

        titleView.text = item.booking.center?.title
        dateView.text = item
            .booking.dateTime?.timestamp
            ?.let { dateFormat.format(Date(it)) }
    }

}
