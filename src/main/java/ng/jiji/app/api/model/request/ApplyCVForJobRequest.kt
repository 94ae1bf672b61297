package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * Sends the user's CV [cvId] (the id of the CV advert) to a job advert.
 */
class ApplyCVForJobRequest(
    @SerializedName("cv_id")
    val cvId: Long
)
