package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * Saves company settings; parts left null are not changed.
 */
class SaveCompanySettingsRequest(
    @SerializedName("settings") val settings: Settings
) {

    /**
     * The settings to change, in the shape ProfileCompanySettingsResponse reads them; [region] is
     * the region id.
     */
    data class Settings(
        @SerializedName("name") val name: String? = null,
        @SerializedName("slug") val slug: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("region_id") val region: Int? = null,
        @SerializedName("working_days") val workingDays: List<Boolean>? = null,
        @SerializedName("working_time") val workingTime: List<String>? = null,
        @SerializedName("delivery_option") val deliveryOption: Int? = null,
        @SerializedName("delivery_fee") val deliveryFee: String? = null,
        @SerializedName("delivery_estimation") val deliveryEstimation: Long? = null,
        @SerializedName("address") val address: String? = null,
        @SerializedName("show_address") val showAddress: Boolean? = null,
        @SerializedName("website_link") val websiteLink: String? = null
    )
}
