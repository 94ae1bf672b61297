/*
 * Sends the three feedback appeal network calls through the injected HTTP service, with Gson
 * parsing each reply into its own response type and passing it to the caller's callback. Each
 * request is built in the same order: response type, URL, an optional file, then the HTTP method
 * with its body, and start sends it.
 */
package ng.jiji.app.pages.opinions.feedback_appeal.model.api

import com.google.gson.Gson

import javax.inject.Inject

import ng.jiji.app.api.URL
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.builder.HttpObjectRequest
import ng.jiji.networking.builder.IApiHttpService
import ng.jiji.utils.files.IFileSource
import ng.jiji.utils.json.JSON

import org.json.JSONObject

internal class FeedbackAppealApiModel @Inject constructor(
    private val httpService: IApiHttpService,
    private val gson: Gson,
) : IFeedbackAppealApiModel {

    override fun submitForm(
        doc: JSONObject,
        feedbackId: Long,
        callback: INetworkRequestCallback<FeedbackAppealSubmitFormResponse>
    ) {
        HttpObjectRequest
            .withGsonResponse(FeedbackAppealSubmitFormResponse::class.java, gson)
            .url(URL.FEEDBACK_APPEAL_FORMS(feedbackId))
            .post(doc)
            .start(httpService, callback)
    }

    override fun hideSuccessfullyAppealed(
        userId: Long,
        appealedIds: List<Long>,
        callback: INetworkRequestCallback<FeedbackAppealHideSuccessfullyAppealedResponse>
    ) {
        // The appeal ids go both into the URL builder and into the POST body as an appeal_ids
        // array; for ids [4, 9] the body is {"appeal_ids":[4,9]}.
        HttpObjectRequest
            .withGsonResponse(FeedbackAppealHideSuccessfullyAppealedResponse::class.java, gson)
            .url(URL.FEEDBACK_APPEAL_HIDE_SUCCESSFULLY_APPEALED(userId, appealedIds))
            .post(
                appealedIds.let { ids ->
                    JSON.mapToJSON(mapOf("appeal_ids" to JSON.fromLongArray(ids.toLongArray())))
                }
            )
            .start(httpService, callback)
    }

    override fun attachFile(
        doc: IFileSource,
        callback: INetworkRequestCallback<FeedbackAppealAttachFileResponse>
    ) {
        // The file is attached under the name image, and the PUT body is an empty JSON object, so
        // the file is the only payload this call adds.
        HttpObjectRequest
            .withGsonResponse(FeedbackAppealAttachFileResponse::class.java, gson)
            .url(URL.FEEDBACK_APPEAL_ATTACH_FILE())
            .file("image", doc)
            .put(JSONObject())
            .start(httpService, callback)
    }

}
