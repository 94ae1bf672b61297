/*
 * Gson fills it from the id, name and docs keys; id and title are read-only aliases of carTypeID
 * and name, so code can use either name.
 */
package ng.jiji.app.pages.auction.booking.domain

import com.google.gson.annotations.SerializedName

/**
 * The condition and history of the car to inspect (e.g. "Foreign used"), which decides the
 * documents to bring: [docs] is its checklist. Its id is the booking's type.
 */
data class VehicleCondition(
    @SerializedName("id") val carTypeID: String,
    @SerializedName("name") val name: String,
    @SerializedName("docs") val docs: List<InspectionCheckListDoc>
) {
    val id: String
        get() = carTypeID

    val title: String
        get() = name
}
