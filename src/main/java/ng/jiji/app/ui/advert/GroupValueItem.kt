/*
 * A list item for one grouped attribute entry.
 */
package ng.jiji.app.ui.advert

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

/**
 * One entry of a grouped attribute, such as a job of a CV's work history; an empty field is not
 * shown.
 */
data class GroupValueItem(
    val company: String,
    val position: String,
    val period: String
) : Item {

    override val type: Int
        get() = R.layout.item_advert_details_group_attribute_value

    override fun idSameAs(other: Item): Boolean =
        other is GroupValueItem && company == other.company && position == other.position && period == other.period

    override fun contentSameAs(other: Item): Boolean =
        true
}
