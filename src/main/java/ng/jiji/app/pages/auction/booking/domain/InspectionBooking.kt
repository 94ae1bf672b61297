/*
 * Holds one inspection booking as mutable, nullable fields that the booking form fills one at a
 * time, and that Gson maps to and from JSON under the SerializedName keys. The constructor's
 * carTypeID and centerID are not properties themselves; they only seed conditionId and centerId,
 * which are written as condition_id and center_id. isNeedToLoadFromCache is transient, so Gson
 * leaves it out of that JSON.
 */
package ng.jiji.app.pages.auction.booking.domain

import com.google.gson.annotations.SerializedName

/**
 * A car inspection booking as the form edits it and the summary shows it: the region, the center
 * and its time slot, and the condition of the car. Every field may still be empty while the form is
 * being filled; [id] is null until the booking is made. The form draft is kept as this class's
 * JSON, so its field names are the stored keys.
 */
class InspectionBooking(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("region_id") var regionId: Int? = null,
    carTypeID: String? = null,
    centerID: Int? = null,
    @SerializedName("center") var center: InspectionCenter? = null,
    @SerializedName("condition") var condition: VehicleCondition? = null,
    @SerializedName("date_time") var dateTime: InspectionReservationDateTime? = null,
    /**
     * Whether the booking may still be changed or cancelled; null when only a part of the booking
     * is known (the summary then loads the rest).
     */
    @SerializedName("can_edit") var canEdit: Boolean? = null,
    @SerializedName("region_title") var regionTitle: String? = null,
    @SerializedName("terms_accepted") var termsAccepted: Boolean = false,
    /**
     * Set on the empty form the booking page starts with: its draft is still to be read back.
     */
    @Transient var isNeedToLoadFromCache: Boolean = false,
) {

    /** The id of the car's condition (the checklist it follows). */
    @SerializedName("condition_id")
    var conditionId: String? = carTypeID

    /**
     * Starts as centerID and may be changed later, since it is a var.
     */
    @SerializedName("center_id")
    var centerId: Int? = centerID
}
