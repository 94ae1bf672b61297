/*
 * Progress and transport errors pass straight through to the callbacks. A finished request counts
 * as success only after its result code, its status and its image id are all checked.
 */
package ng.jiji.app.pages.opinions.reply

import ng.jiji.app.pages.opinions.create.IAttachmentUploadCallbacks
import ng.jiji.networking.tasks.UploadHandler
import ng.jiji.utils.json.JSON
import org.json.JSONObject

/**
 * Hands the messages of one feedback/reply photo upload (keyed by its file path) to the callbacks
 * on the main thread. The server answers {"status": "ok", "result": {"image_id": ...}}.
 */
class ReplyImageUploadHandler(
    filePath: String,
    private val callbacks: IAttachmentUploadCallbacks,
) : UploadHandler<String>(filePath) {

    override fun onRequestFinished(data: String, output: JSONObject?, resultCode: Int) {
        val result = output?.optJSONObject("result")
        // The id is read from result when that object exists and from the top level otherwise, so
        // {"status":"ok","image_id":7} still yields 7; an id missing from both gives -1.
        val imageId = (result ?: output)?.optLong("image_id", -1) ?: -1
        // Success needs all three conditions: a code below 300, status "ok" and a positive id. An
        // "ok" status with image_id 0 is reported as an error.
        if (resultCode < 300 && "ok" == output?.optString("status") && imageId > 0) {
            callbacks.onAttachmentUploadFinished(data, imageId)
        } else {
            callbacks.onAttachmentUploadError(data, errorMessage(output))
        }
    }

    override fun onUploadProgress(data: String, uploaded: Int, total: Int) {
        callbacks.onAttachmentUploadProgress(data, uploaded, total)
    }

    override fun onUploadError(data: String, fatal: Boolean, message: String?) {
        callbacks.onAttachmentUploadError(data, message ?: UNKNOWN_ERROR)
    }

    /**
     * Tries user_error first, then a string result, then the fixed message; the chain moves on
     * whenever JSON.optString gives null.
     */
    private fun errorMessage(output: JSONObject?): String =
        output?.let { JSON.optString(it, "user_error") ?: JSON.optString(it, "result") } ?: UNKNOWN_ERROR

    companion object {
        private const val UNKNOWN_ERROR = "Current image can't be uploaded at the moment (Unknown error)"
    }
}
