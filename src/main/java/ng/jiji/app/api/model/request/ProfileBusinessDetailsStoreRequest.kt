package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * Saves a store (id, name, region, address, tips, opening hours and days) or the company
 * details (name, description, page slug, website). Only the parts given are sent.
 */
@Suppress("PropertyName")
class ProfileBusinessDetailsStoreRequest(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("region_id") val regionId: Int? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("tips") val tips: String? = null,
    @SerializedName("working_time") val workingTime: List<String>? = null,
    @SerializedName("working_days") val workingDays: Set<Int>? = null,
    @SerializedName("company_name") val company_name: String? = null,
    @SerializedName("company_description") val company_description: String? = null,
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("website_link") val website_link: String? = null
)
