package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * A tab of the auction list (lots running, coming or ended): [value] is sent as the tab filter,
 * [name] is shown with the number of lots [found].
 */
data class AuctionTab(
    @SerializedName("value") val value: String,
    @SerializedName("name") val name: String,
    @SerializedName("found") val found: Int
)
