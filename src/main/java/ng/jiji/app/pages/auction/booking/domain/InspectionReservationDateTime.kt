/*
 * A Gson-mapped data class; timestamp is only another name for timeStamp, so both always return
 * the same value.
 */
package ng.jiji.app.pages.auction.booking.domain

import com.google.gson.annotations.SerializedName

/**
 * The chosen slot of a booking: the day in request form ("2024-05-06"), the time ("10:30") and the
 * moment it stands for, in milliseconds.
 */
data class InspectionReservationDateTime(
    @SerializedName("date") val date: String,
    @SerializedName("time") val time: String,
    @SerializedName("timestamp") val timeStamp: Long
) {
    val timestamp: Long
        get() = timeStamp
}
