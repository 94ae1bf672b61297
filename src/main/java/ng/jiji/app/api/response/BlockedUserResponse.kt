/*
 * Gson reads the blocked-account page reply. It holds the page texts and the document-upload
 * state: whether a document can be loaded, was declined with a reason, or is on review. It also
 * holds a list of resolution options, each with its own texts, picture and document state.
 */
package ng.jiji.app.api.response

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.response.BaseResponse

/**
 * Why the user's account is blocked or held (blocked, duplicate account, identity check) and
 * the ways out the server offers (resolution), with the texts of the page.
 */
class BlockedUserResponse(
    @SerializedName("header") val header: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("body") val body: String?,
    @SerializedName("footer") val footer: String?,
    @SerializedName("action") val action: String?,
    @SerializedName("can_load_doc") val canLoadDoc: Boolean?,
    @SerializedName("doc_declined") val docDeclined: Boolean?,
    @SerializedName("doc_on_review") val docOnReview: Boolean?,
    @SerializedName("decline_reason") val declineReason: String?,
    @SerializedName("lanrenix") val lanreNix: Boolean?,
    @SerializedName("resolution") val resolutions: List<SubmitIssueResolution>?,
) : BaseResponse() {

    /**
     * An offered way out. Its type decides which screen it leads to, and isSupported filters out
     * any type outside the fixed set below.
     */
    data class SubmitIssueResolution(
        @SerializedName("type") val type: String?,
        @SerializedName("text") val text: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("img_url") val imgUrl: String?,
        @SerializedName("can_load_doc") val canLoadDoc: Boolean?,
        @SerializedName("doc_declined") val docDeclined: Boolean?,
        @SerializedName("decline_reason") val declineReason: String?,
    ) {
        /**
         * Only these ways out have a screen in the app.
         */
        val isSupported: Boolean
            get() = type in SUPPORTED_TYPES

        companion object {
            /**
             * A null or unknown type is never supported. For example, type "attach_doc" passes,
             * while type null or an unlisted value does not.
             */
            private val SUPPORTED_TYPES = setOf("buy_boost", "attach_doc", "login_main_account")
        }
    }
}
