/*
 * Lists one day's time slots as tappable labels. setItems swaps in the whole list and redraws
 * every row. selectedItem is read only when a row binds, so after changing it the caller must
 * trigger a redraw for the mark to move. A tap reports the slot to the listener, and the adapter
 * never changes selectedItem itself.
 */
package ng.jiji.app.pages.auction.booking.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.app.pages.auction.booking.domain.InspectionCenterTimeSlot

/**
 * The free time slots of one day; the [selectedItem] slot is marked, and tapping a slot tells the
 * listener (which decides whether it becomes the selected one).
 */
class InspectionCenterTimeSlotsAdapter(
    context: Context
) : RecyclerView.Adapter<InspectionCenterTimeSlotsAdapter.TimeSlotViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private var items: List<InspectionCenterTimeSlot> = emptyList()
    private var listener: ((InspectionCenterTimeSlot) -> Unit)? = null

    var selectedItem: InspectionCenterTimeSlot? = null

    fun setItems(items: List<InspectionCenterTimeSlot>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setListener(listener: (InspectionCenterTimeSlot) -> Unit) {
        this.listener = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeSlotViewHolder =
        TimeSlotViewHolder(inflater.inflate(TimeSlotViewHolder.LAYOUT, parent, false))

    override fun onBindViewHolder(holder: TimeSlotViewHolder, position: Int) {
        val slot = items[position]
        holder.timeView.text = slot.time
        // Compared with equals(), so when selectedItem is null no row is marked.
        holder.timeView.isSelected = slot == selectedItem
        // Set on every bind because rows are reused; when no listener is set, a tap does nothing.
        holder.timeView.setOnClickListener { listener?.invoke(slot) }
    }

    class TimeSlotViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val timeView: TextView = view.findViewById(R.id.timeLabel)

        companion object {
            val LAYOUT = R.layout.item_inspection_time_slot
        }
    }
}
