package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * Company profile changes; settings left null are not sent and stay as they are.
 */
class SaveCompanySettingsRequest(
    @SerializedName("settings") val settings: Settings
) {
    class Settings(
        @SerializedName("name") val name: String? = null,
        @SerializedName("slug") val slug: String? = null,
        @SerializedName("company_description") val description: String? = null,
        @SerializedName("region_id") val region: Int? = null,
        @SerializedName("working_days") val workingDays: List<Boolean>? = null,
        @SerializedName("working_time") val workingTime: List<String>? = null,
        @SerializedName("delivery_region_int") val deliveryOption: Int? = null,
        @SerializedName("delivery_fee") val deliveryFee: String? = null,
        @SerializedName("delivery_estimation") val deliveryEstimation: Long? = null,
        @SerializedName("address") val address: String? = null,
        @SerializedName("show_address") val showAddress: Boolean? = null,
        @SerializedName("website_link") val websiteLink: String? = null,
    )
}
