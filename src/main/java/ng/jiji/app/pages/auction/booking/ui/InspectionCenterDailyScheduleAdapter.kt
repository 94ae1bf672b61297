/*
 * Shows one row per schedule day, and each row holds a nested time-slot list and a pick button.
 * Tapping a day's label toggles it as the single expanded day and clears the selected time, then
 * rebinds every row. Tapping a slot only updates that row's nested adapter and button, without
 * informing this outer adapter. Pressing the button sends the day and the nested adapter's
 * selected slot to slotListener. Callers set selectedDate and selectedTime before setItems,
 * because binding reads them; selectedTime is applied only to the row equal to selectedDate.
 */
package ng.jiji.app.pages.auction.booking.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ng.jiji.app.R
import ng.jiji.app.pages.auction.booking.domain.InspectionCenterDaySchedule
import ng.jiji.app.pages.auction.booking.domain.InspectionCenterTimeSlot
import ng.jiji.app.views.adapters.BaseItemAdapter
import ng.jiji.app.adapters.cells.extras.TypedViewHolder

class InspectionCenterDailyScheduleAdapter(
    // (dailySchedule, selectedTime)
    private val slotListener: (InspectionCenterDaySchedule, InspectionCenterTimeSlot) -> Unit
) : BaseItemAdapter<InspectionCenterDaySchedule, InspectionCenterDailyScheduleAdapter.InspectionCenterDayScheduleViewHolder>(null) {

    /**
     * Compared with == against each bound item, so the match depends on the day type's equals;
     * null collapses every row.
     */
    var selectedDate: InspectionCenterDaySchedule? = null
    /**
     * Only ever shown inside the row for selectedDate, and a date tap resets it to null.
     */
    var selectedTime: InspectionCenterTimeSlot? = null

    override fun getItemLayout(item: InspectionCenterDaySchedule): Int {
        return InspectionCenterDayScheduleViewHolder.LAYOUT
    }

    override fun onCreateItemViewHolder(
        parent: ViewGroup,
        layoutRes: Int
    ): InspectionCenterDayScheduleViewHolder {
        // Any layout other than the day row falls through to the base adapter.
        return if (layoutRes == InspectionCenterDayScheduleViewHolder.LAYOUT) {
            val view: View = inflate(layoutRes, parent)
            // The holder reports a null time for a tap on the date label and a non-null time for a
            // press of the pick button, and this lambda branches on that.
            InspectionCenterDayScheduleViewHolder(view) { date, time ->
                if (time != null) {
                    slotListener(date, time)
                } else {
                    // Toggle: with day A expanded, tapping A collapses everything, while tapping B
                    // expands B and collapses A.
                    selectedDate = if (selectedDate == date) null else date
                    // Cleared so that a time preselected for the old day does not appear as
                    // selected under the newly expanded day.
                    selectedTime = null
                    // A full refresh is used because both the previously expanded row and the
                    // newly expanded row change.
                    notifyDataSetChanged()
                }
            }
        } else super.onCreateItemViewHolder(parent, layoutRes)
    }

    override fun onBindItemViewHolder(holder: InspectionCenterDayScheduleViewHolder, itemIndex: Int) {
        val item = getItemAt(itemIndex)
        holder.bind(item, item == selectedDate, selectedTime)
    }

    class InspectionCenterDayScheduleViewHolder(
        view: View,
        private val listener: (dateTime: InspectionCenterDaySchedule, time: InspectionCenterTimeSlot?) -> Unit
    ) : TypedViewHolder(view, LAYOUT) {

        companion object {
            val LAYOUT = R.layout.item_inspection_day_slots
        }

        private val dateLabel: TextView = view.findViewById(R.id.dateLabel)
        private val timeSlotsRecyclerView: RecyclerView = view.findViewById(R.id.timeSlotsRecyclerView)
        private val pickButton: TextView = view.findViewById(R.id.pickTimeSlotButton)
        private val adapter = InspectionCenterTimeSlotsAdapter(view.context)

        /**
         * Holders are recycled, so this is overwritten on every bind; the slot listener set once
         * in init reads it to label the button with the current day.
         */
        var schedule: InspectionCenterDaySchedule? = null

        init {
            // Handles a slot tap inside this row: the button is shown with the day and time, and
            // the nested list is redrawn to highlight the choice.
            adapter.setListener { item ->
                pickButton.visibility = View.VISIBLE
                pickButton.text = pickButton.resources.getString(
                    R.string.pick_time_tmpl, schedule?.date ?: "", item.time
                )
                adapter.selectedItem = item
                adapter.notifyDataSetChanged()
            }
            timeSlotsRecyclerView.adapter = adapter
        }

        fun bind(
            schedule: InspectionCenterDaySchedule,
            isSelected: Boolean,
            selectedTime: InspectionCenterTimeSlot?
        ) {
            this.schedule = schedule

            dateLabel.text = schedule.date
            dateLabel.setOnClickListener { listener(schedule, null) }
            // Set before setItems so the nested list's first draw already highlights the
            // preselected time; collapsed rows get null.
            adapter.selectedItem = if (isSelected) selectedTime else null
            adapter.setItems(schedule.timeSlots)
            pickButton.setOnClickListener {
                // Presses with no slot chosen are ignored.
                val slot = adapter.selectedItem ?: return@setOnClickListener
                listener(schedule, slot)
            }

            dateLabel.isSelected = isSelected
            timeSlotsRecyclerView.visibility = if (isSelected) View.VISIBLE else View.GONE
            // The button follows the nested selection that was just applied, so a recycled row
            // does not keep a stale label or visibility.
            if (adapter.selectedItem != null) {
                pickButton.visibility = View.VISIBLE
                pickButton.text = pickButton.resources.getString(
                    R.string.pick_time_tmpl,
                    schedule.date,
                    adapter.selectedItem?.time,
                )
            } else {
                pickButton.visibility = View.GONE
            }
        }
    }
}
