package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * The alerts shown on top of the profile dashboard under [title]: what needs the user's attention
 * (an unconfirmed email or phone, a declined document...).
 */
class ProfileAlertsResponse(
    @SerializedName("title") val title: String?,
    @SerializedName("alerts") val alerts: MutableList<Alert>?
) : BaseResponse() {

    /**
     * [type] is "warning", "danger" or "success"; [destUrl] is opened on a tap; an alert the user
     * may close has [canClose], and the close is reported to the server when [logClose] is set.
     */
    class Alert(
        @SerializedName("id") val id: Int,
        @SerializedName("type") val type: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("content") val content: String?,
        @SerializedName("dest_url") val destUrl: String?,
        @SerializedName("can_close") val canClose: Boolean,
        @SerializedName("log_close") val logClose: Boolean
    )
}
