/*
 * Passes the appeal screen's two requests straight to the injected API model, which does the
 * network work. Results come back only through the callbacks the caller supplies.
 */
package ng.jiji.app.pages.opinions.feedback_appeal.model

import javax.inject.Inject
import ng.jiji.app.pages.opinions.feedback_appeal.FeedbackAppealPresenter
import ng.jiji.app.pages.opinions.feedback_appeal.model.api.FeedbackAppealAttachFileResponse
import ng.jiji.app.pages.opinions.feedback_appeal.model.api.FeedbackAppealSubmitFormResponse
import ng.jiji.app.pages.opinions.feedback_appeal.model.api.IFeedbackAppealApiModel
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.utils.files.IFileSource
import org.json.JSONObject

/**
 * The appeal screen's model: uploads the evidence files and sends the appeal through the API.
 */
class FeedbackAppealModel @Inject constructor(
    private val apiModel: IFeedbackAppealApiModel,
) : FeedbackAppealPresenter.IFeedbackAppealModel {

    override fun uploadDocFile(
        fileContentSource: IFileSource?,
        callback: INetworkRequestCallback<FeedbackAppealAttachFileResponse>?
    ) {
        // A missing file or callback drops the upload silently: no request is made and nothing is
        // reported.
        if (fileContentSource == null || callback == null) return
        apiModel.attachFile(fileContentSource, callback)
    }

    override fun submitForm(
        params: JSONObject?,
        feedbackId: Long,
        callback: INetworkRequestCallback<FeedbackAppealSubmitFormResponse>
    ) {
        // A null form becomes an empty JSON object, so the API model always receives an object;
        // the feedback id is passed on unchanged.
        apiModel.submitForm(params ?: JSONObject(), feedbackId, callback)
    }
}
