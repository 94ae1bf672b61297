/*
 * A list item for one ready-made choice in a discount dialog. The adapter matches items by id and
 * redraws an item when any of its properties differs.
 */
package ng.jiji.app.ui.my_ads.discount.ad

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

/**
 * One ready-made choice of the discount dialogs (a start date, a number of days): the value the
 * dialog hands back as [id], and its [title].
 */
data class SuggestionItem(
    val id: String,
    val title: String,
) : Item {
    override val type: Int = R.layout.item_discount_suggest

    override fun idSameAs(other: Item): Boolean = other is SuggestionItem && other.id == id

    override fun contentSameAs(other: Item): Boolean = other == this
}
