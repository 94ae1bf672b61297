package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * Saves the "notify me" search of auctions; a null part means any.
 */
class AuctionFavoriteSaveRequest(
    @SerializedName("makes") val makes: List<String>?,
    @SerializedName("grades") val grades: List<String>?,
    @SerializedName("conditions") val conditions: String?
)
