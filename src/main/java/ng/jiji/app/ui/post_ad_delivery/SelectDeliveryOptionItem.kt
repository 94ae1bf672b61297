/*
 * List row for one delivery option with a mutable checked flag. Rows are matched by delivery id,
 * and the data-class equality, which includes checked, decides whether a row's content changed.
 */
package ng.jiji.app.ui.post_ad_delivery

import ng.jiji.app.R
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveriesResponse
import ng.jiji.app.ui.base.adapter.Item

data class SelectDeliveryOptionItem(
    val delivery: ProfileBusinessDetailsDeliveriesResponse.DeliveryOption,
    var checked: Boolean = false,
) : Item {
    override val type = R.layout.item_select_delivery_option

    /**
     * Toggling checked keeps the same identity.
     */
    override fun idSameAs(other: Item): Boolean =
        other is SelectDeliveryOptionItem && delivery.id == other.delivery.id

    override fun contentSameAs(other: Item): Boolean =
        this == other
}
