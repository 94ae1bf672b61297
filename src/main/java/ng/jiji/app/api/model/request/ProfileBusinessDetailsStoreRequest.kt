package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * A store to save (no [id] for a new one), or, through the company_* members, the company
 * profile; values left null are not sent and stay unchanged.
 */
class ProfileBusinessDetailsStoreRequest(
    @SerializedName("store_id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("region_id") val regionId: Int? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("tips") val tips: String? = null,
    @SerializedName("working_time") val workingTime: List<String>? = null,
    @SerializedName("working_days") val workingDays: Collection<Int>? = null,
    @SerializedName("company_name") val company_name: String? = null,
    @SerializedName("company_description") val company_description: String? = null,
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("website_link") val website_link: String? = null,
)
