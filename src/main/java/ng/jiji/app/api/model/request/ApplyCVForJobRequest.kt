package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * Applies to a job advert with the CV advert [cvId] and an optional cover letter.
 */
class ApplyCVForJobRequest(
    @SerializedName("cv_id") val cvId: Long,
    @SerializedName("cover_letter") val coverLetter: String? = null
)
