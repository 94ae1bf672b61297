package ng.jiji.app.pages.auction.booking.domain

import com.google.gson.annotations.SerializedName

/**
 * One day of a center's schedule: the day as shown ([date], e.g. "Mon, May 6"), the day as the
 * booking request sends it ([value], e.g. "2024-05-06", which also orders the days) and the free
 * time slots of that day.
 */
data class InspectionCenterDaySchedule(
    @SerializedName("date") val date: String,
    @SerializedName("value") val value: String,
    @SerializedName("time_slots") private val _timeSlots: List<InspectionCenterTimeSlot>?
) {
    /** Never null; a day sent without slots has none free. */
    val timeSlots: List<InspectionCenterTimeSlot>
        get() = _timeSlots.orEmpty()
}
