package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * How bids are placed: the outbid steps, the suggested bid presets, the minimum bid in percent
 * of the desired price and the scale that rates the chance of a bid to win.
 */
data class AuctionBiddingSettings(
    @SerializedName("auction_steps") val auctionSteps: AuctionSteps?,
    @SerializedName("auction_suggests") val auctionSuggests: AuctionSuggests?,
    @SerializedName("bid_percent") val bidPercent: Double?,
    @SerializedName("sell_scale") val sellScale: SellScale?
)
