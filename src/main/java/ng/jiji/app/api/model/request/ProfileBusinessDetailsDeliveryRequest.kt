package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * Saves a delivery option ([deliveryId] 0 or null for a new one): its name, region, delivery
 * time range in days and, when delivery is charged ([chargeDelivery] 1), the fee range.
 */
class ProfileBusinessDetailsDeliveryRequest(
    @SerializedName("id") val deliveryId: Int?,
    @SerializedName("name") val name: String?,
    @SerializedName("region_id") val regionId: Int?,
    @SerializedName("estimation_days") val estimationDays: List<Int>?,
    @SerializedName("charge_delivery") val chargeDelivery: Int?,
    @SerializedName("fee") val fee: List<Int>?
)
