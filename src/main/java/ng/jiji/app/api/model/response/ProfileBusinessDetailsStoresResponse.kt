package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * The seller's stores and how many the seller may have.
 */
class ProfileBusinessDetailsStoresResponse(
    @SerializedName("stores") val stores: List<Store>?,
    @SerializedName("limit") val limit: Int
) : BaseResponse() {

    /**
     * A store as listed: its name, region, address and opening hours text.
     */
    data class Store(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String?,
        @SerializedName("region_name") val regionName: String?,
        @SerializedName("address") val address: String?,
        @SerializedName("working_time") val workingTime: String?
    )
}
