package ng.jiji.app.api.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * The lot the user last bid on and the highest bid at that moment, kept in the prefs (as JSON)
 * to tell afterwards whether the user has been outbid.
 */
data class LotBidInfo(
    @SerializedName("id") val id: Long,
    @SerializedName("guid") val guid: String,
    @SerializedName("max_bid") val maxBid: BigDecimal?
)
