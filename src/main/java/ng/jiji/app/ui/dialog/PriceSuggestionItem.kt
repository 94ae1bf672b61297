/*
 * One suggested-price row, identified by its displayed text.
 */
package ng.jiji.app.ui.dialog

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

/**
 * A suggested offer, as the formatted price with its currency, e.g. "$ 8,000".
 */
data class PriceSuggestionItem(
    val title: String
) : Item {
    override val type = R.layout.item_advert_details_chat_suggestion

    override fun idSameAs(other: Item): Boolean =
        other is PriceSuggestionItem && title == other.title

    /**
     * The title is the whole content and already decides identity, so matching rows never need
     * rebinding.
     */
    override fun contentSameAs(other: Item): Boolean =
        true
}
