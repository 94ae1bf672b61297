/*
 * Latitude and longitude pair, which Gson reads from JSON fields of the same names.
 */
package ng.jiji.app.pages.auction.booking.gateway

import com.google.gson.annotations.SerializedName

data class InspectionCenterCoords(
  @SerializedName("latitude")
  val latitude: Double,

  @SerializedName("longitude")
  val longitude: Double
)
