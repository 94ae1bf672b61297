package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * A delivery option to save (no [deliveryId] for a new one). [estimationDays] and [fee] are
 * ranges of two values (from, to); [chargeDelivery] 1 means the buyer pays the [fee].
 */
class ProfileBusinessDetailsDeliveryRequest(
    @SerializedName("delivery_id") val deliveryId: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("region_id") val regionId: Int? = null,
    @SerializedName("estimation_days") val estimationDays: List<Int>? = null,
    @SerializedName("charge_delivery") val chargeDelivery: Int? = null,
    @SerializedName("fee") val fee: List<Int>? = null,
)
