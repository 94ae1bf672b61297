/*
 * Shows one upcoming inspection booking as a list row. bind fills in the center title and the
 * formatted booking time, and sends taps on the row to the caller's listener with that booking.
 */
package ng.jiji.app.pages.auction.inspections.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ng.jiji.app.R
import ng.jiji.app.pages.auction.booking.domain.InspectionBooking

class FutureInspectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        val LAYOUT = R.layout.item_future_inspection
        /**
         * The US locale keeps month abbreviations in English whatever the device language, while
         * the time zone stays the device default.
         */
        val dateFormat = SimpleDateFormat("MMM d, yyyy - HH:mm", Locale.US)
    }

    private val inspectionLayout = view.findViewById<View>(R.id.inspectionLayout)
    val titleView = view.findViewById<TextView>(R.id.titleView)
    val dateView = view.findViewById<TextView>(R.id.dateView)

    fun bind(item: InspectionBooking, listener: (InspectionBooking) -> Unit) {
        // The listener is set again on every bind, so a recycled holder reports the booking it
        // shows now.
        inspectionLayout.setOnClickListener {
            listener(item)
        }
        titleView.text = item.center?.title
        // The timestamp is read as epoch milliseconds by Date; a null center or timestamp passes
        // null text.
        dateView.text = item
            .dateTime?.timestamp
            ?.let { dateFormat.format(Date(it)) }
    }
}
