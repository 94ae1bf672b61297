/*
 * Each item is a list row with a fixed layout as its view type; two items share identity only when
 * both title and value match.
 */
package ng.jiji.app.ui.advert

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

data class ValuesValueItem(
    val value: String,
    var title: String,
) : Item {

    private val itemType = R.layout.item_advert_details_values_attribute_value

    override val type: Int
        get() = itemType

    override fun idSameAs(other: Item): Boolean =
        other is ValuesValueItem &&
                title == other.title &&
                value == other.value

    /**
     * Returns true for any other item, so matched items count as unchanged.
     */
    override fun contentSameAs(other: Item): Boolean =
        true
}
