package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * One page of a chat room with another user about an advert: the messages with the alerts and
 * "phone viewed" lines placed between them by time, the quick replies, the advert and the other
 * user. Fields the page does not carry are null and keep what an earlier page gave.
 */
class ChatFeedResponse(
    /**
     * Id of the room, zero or less while the room does not exist yet.
     */
    @SerializedName("room_id")
    val roomId: Long?,

    @SerializedName("messages")
    val messages: List<ChatMessageResponse>?,

    @SerializedName("show_contacts")
    val showContacts: List<ChatContactViewedNotification>?,

    @SerializedName("alerts")
    val alerts: List<ChatAlertMessage>?,

    @SerializedName("suggested_messages")
    val suggestedMessages: List<ChatSuggest>?,

    @SerializedName("advert_info")
    val advertInfo: AdvertInfo?,

    /**
     * Null when the server does not say; then a page with messages means more may follow.
     */
    @SerializedName("has_more")
    val hasMore: Boolean?,

    @SerializedName("last_seen")
    val lastSeen: String?,

    @SerializedName("other_user_avatar_url")
    val otherUserAvatarUrl: String?,

    @SerializedName("other_user_name")
    val otherUserName: String?,

    @SerializedName("other_user_phone")
    val otherUserPhone: String?,

    @SerializedName("other_user_phones")
    val otherUserPhones: List<String>?,

    /**
     * "deleted" for a removed account.
     */
    @SerializedName("other_user_status")
    val otherUserStatus: String?,

    @SerializedName("user_response_time")
    val userResponseTime: UserResponseTime?,

    @SerializedName("category_id")
    val categoryId: Int?,

    @SerializedName("seller_reported")
    val sellerReported: Boolean?,

    @SerializedName("advert_count")
    val advertCount: Int
) : BaseResponse() {

    /**
     * The advert the room is about, shown in the chat's header.
     */
    data class AdvertInfo(
        @SerializedName("id")
        val id: Long,

        @SerializedName("title")
        val title: String?,

        @SerializedName("price_formatted")
        val priceFormatted: String?,

        @SerializedName("img_url")
        val imgUrl: String?,

        @SerializedName("closed")
        val closed: Boolean?
    )

    /**
     * How fast the other user usually answers: [message] is the text, [colorState] one of
     * "active", "medium" or "default" (slow).
     */
    data class UserResponseTime(
        @SerializedName("message")
        val message: String?,

        @SerializedName("color_state")
        val colorState: String?
    )
}
