/*
 * Gson fills the constructor properties from the API keys, and id and title are read-only aliases
 * of centerID and address. Being a data class, its equality compares all four fields, coords and
 * phones included.
 */
package ng.jiji.app.pages.auction.booking.domain

import com.google.gson.annotations.SerializedName
import ng.jiji.app.pages.auction.booking.gateway.InspectionCenterCoords

/**
 * A place where cars are inspected: its address (shown as its title), where it is on the map and
 * the phones to call it. Equal centers are the same place, which is how the picker marks the
 * chosen one.
 */
data class InspectionCenter(
    @SerializedName("id") val centerID: Int,
    @SerializedName("address") val address: String,
    @SerializedName("coords") val coords: InspectionCenterCoords?,
    @SerializedName("phones") val phones: List<String>?
) {
    val id: Int
        get() = centerID

    val title: String
        get() = address
}
