/*
 * Gson reads one page of notifications, with hasMore telling whether another page exists. Each
 * notification carries a numeric type, a creation time, a status and optional display params.
 * isSupported keeps only the types that NotificationConstants names.
 */
package ng.jiji.app.api.response

import com.google.gson.annotations.SerializedName
import ng.jiji.app.pages.profile.notifications.NotificationConstants

/**
 * A page of the seller's notifications; the last one's id asks for the next page.
 */
data class ProfileNotificationsResponse(
    @SerializedName("notifications") val notifications: List<RemoteNotification>?,
    @SerializedName("has_more") val hasMore: Boolean,
) {

    /**
     * status is the one mutable field, so it can be updated on the item without building a copy.
     */
    data class RemoteNotification(
        @SerializedName("id") val id: Int,
        @SerializedName("type") val type: Int,
        @SerializedName("date_created") val dateCreated: Long,
        @SerializedName("status") var status: Int,
        @SerializedName("params") val params: Params?,
    ) {
        /**
         * Only the kinds the app can show (NotificationConstants).
         */
        val isSupported: Boolean
            get() = type in SUPPORTED_TYPES

        companion object {
            /**
             * Grouped and single variants are listed separately, so a type not added here,
             * including the grouped form of a listed one, is never supported.
             */
            private val SUPPORTED_TYPES = with(NotificationConstants) {
                setOf(
                    JOB_APPLY, CV_REVIEWED, CV_TO_MY_ADS, REQUEST_TO_CALL_BACK,
                    JOB_APPLY_GROUPED, CV_REVIEWED_GROUPED, CV_TO_MY_ADS_GROUPED,
                    REQUEST_TO_CALL_BACK_GROUPED, ADVERT_ADDED_TO_FAV, ADVERT_ADDED_TO_FAV_GROUPED,
                    NEW_FEEDBACK, NEW_FEEDBACK_GROUPED, NEW_FEEDBACK_REPLY, NEW_FEEDBACK_REPLY_GROUPED
                )
            }
        }
    }

    data class Params(
        @SerializedName("logo") val logo: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("text") val text: String?,
        @SerializedName("img") val img: String?,
        @SerializedName("user_id") val userId: Int?,
        @SerializedName("advert_id") val advertId: Int?,
        @SerializedName("child_type") val childType: Int?,
    )
}
