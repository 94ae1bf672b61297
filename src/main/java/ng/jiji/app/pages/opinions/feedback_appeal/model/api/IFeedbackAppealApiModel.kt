/*
 * Declares the network operations the feedback appeal model relies on: submitting an appeal form
 * for one feedback, hiding already appealed entries for a user, and attaching a file, each
 * reporting its typed result through the given callback instead of a return value.
 */
package ng.jiji.app.pages.opinions.feedback_appeal.model.api

import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.utils.files.IFileSource

import org.json.JSONObject

interface IFeedbackAppealApiModel {

    fun submitForm(
        doc: JSONObject,
        feedbackId: Long,
        callback: INetworkRequestCallback<FeedbackAppealSubmitFormResponse>,
    )

    fun hideSuccessfullyAppealed(
        userId: Long,
        appealedIds: List<Long>,
        callback: INetworkRequestCallback<FeedbackAppealHideSuccessfullyAppealedResponse>,
    )

    fun attachFile(
        doc: IFileSource,
        callback: INetworkRequestCallback<FeedbackAppealAttachFileResponse>,
    )

}
