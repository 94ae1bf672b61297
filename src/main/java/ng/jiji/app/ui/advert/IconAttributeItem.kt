/*
 * A list item for an icon attribute: the icon url is its identity, so two null urls also match,
 * and only a changed value redraws it.
 */
package ng.jiji.app.ui.advert

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

/**
 * An attribute shown as an icon with its value under it; [image] is the icon's url.
 */
class IconAttributeItem(
    icon: String?,
    val value: String?
) : Item {

    val image: String? = icon

    override val type: Int
        get() = R.layout.item_advert_details_icons_attribute_icon

    override fun idSameAs(other: Item): Boolean =
        other is IconAttributeItem && image == other.image

    override fun contentSameAs(other: Item): Boolean =
        other is IconAttributeItem && value == other.value
}
