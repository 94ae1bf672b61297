/*
 * Gson maps the chats JSON onto these models through the @SerializedName keys: a page holds its
 * rooms, and each room nests an optional advert and an optional last message. Values the server
 * may leave out are nullable types. Gson fills these classes by reflection, not through their
 * constructors, so a non-null type such as userName or chats can still hold null at run time if
 * its key is missing. The nested classes are data classes, so equals, hashCode and copy work field
 * by field.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * One page of the user's chat rooms, newest first, with the unread counters shown on the chats
 * screen and the app badge. Paged by the id of the last message of the last room.
 */
class ChatsResponse(
    @SerializedName("chats")
    val chats: List<Chat>,

    @SerializedName("chats_unread")
    val chatsUnread: Int,

    @SerializedName("total_unread_count")
    val totalUnreadCount: Int,

    @SerializedName("has_more")
    val hasMore: Boolean
) : BaseResponse() {

    /**
     * A room with one other user about one advert. A data class: the chats screen copies a room to
     * mark it read locally.
     */
    data class Chat(
        @SerializedName("room_id")
        val roomId: Long,

        @SerializedName("user_id")
        val userId: Int,

        @SerializedName("user_name")
        val userName: String,

        @SerializedName("avatar_url")
        val avatarUrl: String?,

        /**
         * The room has messages the user has not opened yet.
         */
        @SerializedName("new")
        val new: Boolean,

        @SerializedName("blocked")
        val blocked: Boolean,

        @SerializedName("is_advert_closed")
        val isAdvertClosed: Boolean,

        @SerializedName("date_created")
        val dateCreated: String?,

        @SerializedName("unread_count")
        val unreadCount: Int,

        @SerializedName("advert")
        val advert: Advert?,

        @SerializedName("last_message")
        val lastMessage: LastMessage?
    ) {

        /**
         * The advert a room is about. Only userId has a Kotlin default, for code that builds an
         * Advert by hand. When Gson reads JSON without "user_id", the field is null too, because
         * Gson does not call the constructor.
         */
        data class Advert(
            @SerializedName("id")
            val id: Long,

            @SerializedName("title")
            val title: String?,

            @SerializedName("img_url")
            val imgUrl: String?,

            /** The owner of the advert: the user himself when he is its seller. */
            @SerializedName("user_id")
            val userId: Int? = null
        )

        /**
         * Preview of the newest message: at most one of audio, sticker, images or text is shown.
         */
        data class LastMessage(
            @SerializedName("id")
            val id: Long,

            @SerializedName("sender_id")
            val senderId: Int,

            /**
             * Delivery state, "seen" once the receiver opened it.
             */
            @SerializedName("status")
            val status: String?,

            @SerializedName("text")
            val text: String?,

            @SerializedName("audio")
            val audio: String?,

            @SerializedName("sticker_id")
            val stickerId: String?,

            @SerializedName("image_url")
            val imageUrl: String?,

            @SerializedName("images")
            val images: List<String>?
        )
    }
}
