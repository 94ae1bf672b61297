/*
 * Gson fills this reply from JSON. Status and message come from BaseResponse, and every field here
 * may be null, so readers check values, its items and advert before use.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Outcome of putting an advert on top: the tops applied are in [values] (none applied means no
 * top was left) and the advert with its new top count and badge.
 */
class AdvertTopResponse(
    @SerializedName("values") val values: Values?,
    @SerializedName("advert") val advert: AdvertResponse.Advert?
) : BaseResponse() {

    /**
     * Holds the items array of the values object.
     */
    data class Values(
        @SerializedName("items") val items: List<Item>?
    )

    /**
     * A top applied to the advert, running from [dateFrom] to [dateTo].
     */
    data class Item(
        @SerializedName("id") val id: Long?,
        @SerializedName("date_from") val dateFrom: String?,
        @SerializedName("date_to") val dateTo: String?
    )
}
