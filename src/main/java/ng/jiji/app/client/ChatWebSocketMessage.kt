/*
 * Socket frames and chats delivered by push share one shape, a list of Data events, so both can go
 * through the same handling. PushNotification turns each chat into a room_messages event for that
 * chat's room id.
 */
package ng.jiji.app.client

import com.google.gson.annotations.SerializedName

import ng.jiji.app.api.model.response.ChatsResponse

/**
 * A frame of the chat socket: a batch of events, e.g. {"data": [{"type": "room_messages",
 * "room_id": 5}]}. Chats that come by push are passed on as a [PushNotification].
 */
open class ChatWebSocketMessage(
    @SerializedName("data")
    val data: List<Data> = emptyList()
) {

    /**
     * roomId names one room and roomIds several; either may be null.
     */
    data class Data(
        /**
         * "room_update", "room_messages", ...
         */
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("room_id")
        val roomId: Long? = null,
        @SerializedName("room_ids")
        val roomIds: List<Long>? = null
    )

    /**
     * New messages that came by push instead of the socket: each chat counts as new messages in
     * its room.
     */
    class PushNotification(val chats: List<ChatsResponse.Chat>) :
        ChatWebSocketMessage(chats.map { Data(type = TYPE_ROOM_MESSAGES, roomId = it.roomId) })

    /**
     * These are the type values matched against Data.type; PushNotification always uses
     * TYPE_ROOM_MESSAGES.
     */
    companion object {
        const val TYPE_ROOM_UPDATE = "room_update"
        const val TYPE_ROOM_MESSAGES = "room_messages"
    }
}
