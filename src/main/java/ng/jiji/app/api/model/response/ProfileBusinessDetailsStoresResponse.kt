package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * The user's stores (shops to visit), at most [limit] of them.
 */
class ProfileBusinessDetailsStoresResponse(
    @SerializedName("stores") val stores: List<Store>,
    @SerializedName("limit") val limit: Int
) : BaseResponse() {

    /**
     * A store as listed: [addressStatus] is the address moderation state ("reviewing", "approved",
     * "declined"), [workingTime] the opening and closing times, [workingWeekdays] the opening days
     * as a display text.
     */
    data class Store(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String?,
        @SerializedName("region_name") val regionName: String?,
        @SerializedName("address") val address: String?,
        @SerializedName("address_status") val addressStatus: String?,
        @SerializedName("working_time") val workingTime: List<String>?,
        @SerializedName("working_weekdays") val workingWeekdays: String?
    )
}
