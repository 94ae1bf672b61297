package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * The company profile of a business account: its page address ([slug] on [site], moderated as
 * [domainStatus]), description, opening hours ([workingTime] as "hh:mm AM" texts, [workingDays]
 * one flag per day from Monday), delivery terms and address.
 */
class ProfileCompanySettingsResponse(
    @SerializedName("name") val name: String?,
    @SerializedName("slug") val slug: String?,
    @SerializedName("company_description") val description: String?,
    @SerializedName("location") val location: String?,
    @SerializedName("region_id") val regionId: Int?,
    @SerializedName("company_status") val companyStatus: String?,
    @SerializedName("domain_status") val domainStatus: String?,
    @SerializedName("site") val site: String?,
    @SerializedName("working_days") val workingDays: List<Boolean>?,
    @SerializedName("working_time") val workingTime: List<String>?,
    @SerializedName("delivery_available") val deliveryAvailable: Boolean?,
    @SerializedName("delivery_region_int") val deliveryOption: Int?,
    @SerializedName("delivery_fee") val deliveryFee: String?,
    @SerializedName("delivery_estimation") val deliveryEstimation: Long?,
    @SerializedName("address") val address: String?,
    @SerializedName("address_moderation_status") val addressModerationStatus: String?,
    @SerializedName("show_address") val showAddress: Boolean?,
    @SerializedName("website_link") val websiteLink: String?,
    @SerializedName("pin_number_doc_url") val pinNumberDocUrl: String?,
    @SerializedName("reg_number_doc_url") val regNumberDocUrl: String?
) : BaseResponse()
