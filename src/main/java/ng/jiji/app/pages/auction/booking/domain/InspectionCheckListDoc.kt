package ng.jiji.app.pages.auction.booking.domain

import com.google.gson.annotations.SerializedName

/**
 * A document to bring to the inspection: what it is, the format asked for and example photos.
 */
data class InspectionCheckListDoc(
    @SerializedName("text") val text: String,
    @SerializedName("icon_url") val iconURL: String?,
    @SerializedName("images") val images: List<String>?
)
