package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * Gives the user's adverts [myAdvertIds] the delivery options just set on the posted advert.
 */
class ApplyDeliveriesRequest(
    @SerializedName("advert_ids") val myAdvertIds: List<Int>
)
