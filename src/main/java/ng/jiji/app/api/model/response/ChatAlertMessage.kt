package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * A notice shown between the messages of a chat; [type] "alert" is a safety warning, "auto" an
 * automatic business message. [dateRaw] (epoch milliseconds) places it in the timeline.
 */
data class ChatAlertMessage(
    @SerializedName("type")
    val type: String?,

    @SerializedName("text")
    val text: String?,

    @SerializedName("date_raw")
    val dateRaw: Long?
)
