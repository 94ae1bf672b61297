package ng.jiji.app.pages.auction.booking.domain

import com.google.gson.annotations.SerializedName

/**
 * A free time of a center's day, e.g. "10:30".
 */
data class InspectionCenterTimeSlot(
    @SerializedName("time") val time: String
)
