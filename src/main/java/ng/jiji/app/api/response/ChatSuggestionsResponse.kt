package ng.jiji.app.api.response

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.api.model.response.ChatSuggest

/**
 * The quick messages offered for the ads of a category.
 */
class ChatSuggestionsResponse(
    @SerializedName("suggestions") val suggestions: List<ChatSuggest>?,
) : BaseResponse()
