package ng.jiji.app.pages.opinions.feedback_appeal.model.api

import com.google.gson.annotations.SerializedName
import ng.jiji.bl_entities.response.BaseApiResponse

/**
 * An uploaded appeal attachment: [fileId] is the id the appeal sends among its doc_ids (null when
 * the upload was refused).
 */
class FeedbackAppealAttachFileResponse(
    @SerializedName("file_id")
    val fileId: String?
) : BaseApiResponse()
