package ng.jiji.app.pages.opinions.feedback_appeal.model.api

import com.google.gson.annotations.SerializedName
import ng.jiji.bl_entities.response.BaseApiResponse

/**
 * The answer to a sent feedback appeal: status "ok", or "error" with the message of each refused
 * field in [result] ("doc_ids" for the attachments).
 */
class FeedbackAppealSubmitFormResponse(
    @SerializedName("result")
    val result: Map<String, String?>?
) : BaseApiResponse()
