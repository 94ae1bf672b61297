package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Chat rooms matching a search text; [nextUrl] is the link of the next page, empty or null on the
 * last one.
 */
class SearchChatsResponse(
    @SerializedName("chats")
    val chats: List<ChatsResponse.Chat>,

    @SerializedName("next_url")
    val nextUrl: String?
) : BaseResponse()
