/*
 * Gson-mapped reply to a KYC document submission, extending BaseResponse; every field is nullable,
 * so a key missing from the JSON leaves that property null instead of failing the parse.
 */
package ng.jiji.app.pages.blocked_user.kyc_submit

import com.google.gson.annotations.SerializedName

import ng.jiji.app.api.model.response.BaseResponse

data class SubmitKycDocResponse(
	@field:SerializedName("result") val result: Map<String, String>?,
	@field:SerializedName("callback_url") val callbackUrl: String?,
	@field:SerializedName("country_code") val countryCode: String?,
	@field:SerializedName("id_type") val idType: String?,
	@field:SerializedName("job_id") val jobId: String?,
	@field:SerializedName("job_type") val jobType: Int?,
	@field:SerializedName("user_id") val userId: String?,
	@field:SerializedName("entered") val entered: Boolean?
) : BaseResponse()
