package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Notices for the user on the profile screen, under a common [title]. Kept as JSON to show the
 * last ones before they load again.
 */
class ProfileAlertsResponse(
    @SerializedName("alerts") val alerts: List<Alert>?,
    @SerializedName("title") val title: String?
) : BaseResponse() {

    /**
     * A notice: its [type] picks the colour, [title] and [content] are HTML; a tap opens
     * [destUrl]; one the user may dismiss has [canClose], and its closing is reported to the server
     * when [logClose] is set.
     */
    data class Alert(
        @SerializedName("id") val id: Int,
        @SerializedName("type") val type: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("content") val content: String?,
        @SerializedName("dest_url") val destUrl: String?,
        @SerializedName("can_close") val canClose: Boolean,
        @SerializedName("log_close") val logClose: Boolean
    )
}
