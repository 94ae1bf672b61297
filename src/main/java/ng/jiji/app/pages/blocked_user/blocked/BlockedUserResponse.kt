/*
 * Gson-mapped server reply about a blocked account: display texts, document-review flags and
 * resolution options, plus canLoadDoc(), which reduces those nullable flags to one upload
 * decision.
 */
package ng.jiji.app.pages.blocked_user.blocked

import com.google.gson.annotations.SerializedName

data class BlockedUserResponse(
    @SerializedName("can_load_doc")   val canLoadDoc: Boolean?,
    @SerializedName("lanrenix")        val lanreNix: Boolean?,
    @SerializedName("decline_reason") val declineReason: String?,
    @SerializedName("doc_declined")   val docDeclined: Boolean?,
    @SerializedName("doc_on_review")  val docOnReview: Boolean?,
    @SerializedName("limit_reached")  val limitReached: Boolean?,
    @SerializedName("resolution")     val resolution: List<SubmitIssueResolution>?,
    @SerializedName("action")         val action: String?,
    @SerializedName("body")           var body: String?,
    @SerializedName("footer")         var footer: String?,
    @SerializedName("header")         var header: String?,
    @SerializedName("result")         var details: String?,
    @SerializedName("title")          var title: String?,
    @SerializedName("status")         var status: String?
) {

    /**
     * Checks run in priority order: an explicit can_load_doc wins, then a reached limit blocks,
     * then absent review status allows. For example, a null flag, limitReached false and
     * docDeclined true fall through to the resolution list.
     */
    fun canLoadDoc(): Boolean {
        canLoadDoc?.let {
            return it
        }
        if (limitReached == true) {
            return false
        }
        if (docDeclined == null && docOnReview == null) {
            return true
        }
        // Only the first "attach_doc" entry counts; a null list, no such entry or a null flag
        // there all yield false.
        return resolution?.firstOrNull { it.type == "attach_doc" }?.canLoadDoc == true
    }

    data class SubmitIssueResolution(
        @SerializedName("type") val type: String?,
        @SerializedName("can_load_doc") val canLoadDoc: Boolean?
    )
}
