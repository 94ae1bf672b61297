/*
 * A list item for one chat suggestion: two rows are the same item when the suggestion's type and
 * label match, and they are unchanged only when the whole ChatSuggest is equal.
 */
package ng.jiji.app.ui.advert

import ng.jiji.app.R
import ng.jiji.app.api.model.response.ChatSuggest
import ng.jiji.app.ui.base.adapter.Item

/**
 * A quick message button under the chat block of the advert; the suggestion is its identity.
 */
data class ChatSuggestionItem(
    val suggest: ChatSuggest
) : Item {

    override val type: Int
        get() = R.layout.item_advert_details_chat_suggestion

    override fun idSameAs(other: Item): Boolean =
        other is ChatSuggestionItem && suggest.type == other.suggest.type && suggest.label == other.suggest.label

    override fun contentSameAs(other: Item): Boolean =
        other is ChatSuggestionItem && suggest == other.suggest
}
