package ng.jiji.app.api.model.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Puts the same [discount] on the adverts [advertIds] (or changes it on them).
 */
class SaveDiscountRequest(
    @SerializedName("advert_ids") val advertIds: List<Long>,
    @SerializedName("discount") val discount: Discount?
) {

    /**
     * A discount of [percent] starting at [dateStart] (epoch seconds; null for today) for [duration]
     * days.
     */
    @Parcelize
    data class Discount(
        @SerializedName("date_start") var dateStart: Long?,
        @SerializedName("duration") val duration: Int,
        @SerializedName("percent") val percent: Int
    ) : Parcelable
}
