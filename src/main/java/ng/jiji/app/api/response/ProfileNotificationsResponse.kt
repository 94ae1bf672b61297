package ng.jiji.app.api.response

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.pages.profile.notifications.NotificationConstants

/**
 * One page of the seller notifications list (profile/notifications, paged by the id of the last
 * notification); [hasMore] tells whether an older page follows.
 */
class ProfileNotificationsResponse(
    @SerializedName("has_more") val hasMore: Boolean,
    @SerializedName("results") val notifications: List<RemoteNotification>?
) : BaseResponse() {

    /**
     * A notification as the server lists it; [status] 0 is unread, 1 read. [dateCreated] is in
     * milliseconds.
     */
    class RemoteNotification(
        @SerializedName("id") val id: Int,
        @SerializedName("type") val type: Int,
        @SerializedName("date_created") val dateCreated: Long,
        @SerializedName("status") var status: Int,
        @SerializedName("params") val params: Params?
    ) {
        /** Only the types the notifications list has a layout for are shown. */
        val isSupported: Boolean
            get() = type in SUPPORTED_TYPES
    }

    class Params(
        @SerializedName("logo") val logo: String?,
        @SerializedName("text") val text: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("user_id") val userId: Int?,
        @SerializedName("advert_id") val advertId: Int?,
        @SerializedName("child_type") val childType: Int?,
        @SerializedName("img") val img: String?
    )

    companion object {
        val SUPPORTED_TYPES = setOf(
            NotificationConstants.JOB_APPLY,
            NotificationConstants.CV_REVIEWED,
            NotificationConstants.CV_TO_MY_ADS,
            NotificationConstants.REQUEST_TO_CALL_BACK,
            NotificationConstants.JOB_APPLY_GROUPED,
            NotificationConstants.CV_REVIEWED_GROUPED,
            NotificationConstants.CV_TO_MY_ADS_GROUPED,
            NotificationConstants.REQUEST_TO_CALL_BACK_GROUPED,
            NotificationConstants.ADVERT_ADDED_TO_FAV,
            NotificationConstants.ADVERT_ADDED_TO_FAV_GROUPED,
            NotificationConstants.NEW_FEEDBACK,
            NotificationConstants.NEW_FEEDBACK_GROUPED,
            NotificationConstants.NEW_FEEDBACK_REPLY,
            NotificationConstants.NEW_FEEDBACK_REPLY_GROUPED,
        )
    }
}
