package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * A line in the chat telling that the other user viewed the phone number, at [dateRaw] (epoch
 * milliseconds).
 */
data class ChatContactViewedNotification(
    @SerializedName("text")
    val text: String?,

    @SerializedName("date_raw")
    val dateRaw: Long?
)
