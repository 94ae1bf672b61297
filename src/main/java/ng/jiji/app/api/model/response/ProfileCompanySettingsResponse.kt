package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * The seller's company settings: name (may hold HTML), page slug, description, location, opening
 * days (seven flags from Monday) and hours ("hh:mm AM" from, to), delivery terms, address and
 * documents, with the moderation states of the parts that are checked.
 */
class ProfileCompanySettingsResponse(
    @SerializedName("name") val name: String?,
    @SerializedName("slug") val slug: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("location") val location: String?,
    @SerializedName("region_id") val regionId: Int?,
    @SerializedName("company_status") val companyStatus: String?,
    @SerializedName("domain_status") val domainStatus: String?,
    @SerializedName("site") val site: String?,
    @SerializedName("working_days") val workingDays: List<Boolean>?,
    @SerializedName("working_time") val workingTime: List<String>?,
    @SerializedName("delivery_available") val deliveryAvailable: Boolean?,
    /**
     * 1 free delivery, 2 paid delivery, 3 no delivery.
     */
    @SerializedName("delivery_option") val deliveryOption: Int?,
    @SerializedName("delivery_fee") val deliveryFee: String?,
    @SerializedName("delivery_estimation") val deliveryEstimation: Long?,
    @SerializedName("address") val address: String?,
    @SerializedName("address_moderation_status") val addressModerationStatus: String?,
    @SerializedName("show_address") val showAddress: Boolean?,
    @SerializedName("website_link") val websiteLink: String?,
    @SerializedName("pin_number_doc_url") val pinNumberDocUrl: String?,
    @SerializedName("reg_number_doc_url") val regNumberDocUrl: String?
) : BaseResponse()
