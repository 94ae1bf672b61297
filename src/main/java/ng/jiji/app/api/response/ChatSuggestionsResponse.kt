package ng.jiji.app.api.response

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.api.model.response.ChatSuggest

/**
 * The quick messages offered to a buyer of an advert in a category (messages/suggest.json),
 * including the "make_an_offer" one when offers are allowed.
 */
class ChatSuggestionsResponse(
    @SerializedName("suggestions")
    val suggestions: List<ChatSuggest>?
) : BaseResponse()
