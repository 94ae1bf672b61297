package ng.jiji.bl_entities.ad

import com.google.gson.annotations.SerializedName

/**
 * A discount running on an ad: the percent, the price before it, and how long it runs.
 */
data class AdDiscount(
    @SerializedName("percent") val percent: Int,
    @SerializedName("old_price") val oldPrice: OldPrice,
    @SerializedName("duration") val duration: Int?,
    @SerializedName("date_start") val dateStart: String?,
    @SerializedName("time_left_formatted") val timeLeftFormatted: String?
) {
    /** The price before the discount: the amount and its text. */
    data class OldPrice(
        @SerializedName("value") val value: Long,
        @SerializedName("view") val view: String?
    )
}
