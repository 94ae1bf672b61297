package ng.jiji.app.api.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The user's delivery options, at most [limit] of them.
 */
data class ProfileBusinessDetailsDeliveriesResponse(
    @SerializedName("deliveries") val deliveries: List<DeliveryOption>,
    @SerializedName("limit") val limit: Int
) : BaseResponse() {

    /**
     * A delivery option as listed: where it delivers ([regionName]), how long it takes and what it
     * costs, both as display texts.
     */
    @Parcelize
    data class DeliveryOption(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String?,
        @SerializedName("region_name") val regionName: String?,
        @SerializedName("estimation_days") val estimationDays: String?,
        @SerializedName("fee") val fee: String?
    ) : Parcelable
}
