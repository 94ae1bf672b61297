package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * Moves chat rooms to another list: [status] names the list (spam, restored or deleted) and
 * [roomIds] the rooms.
 */
class ChangeRoomsStatusRequest(
    @SerializedName("status")
    val status: String,

    @SerializedName("room_ids")
    val roomIds: List<Long>
)
