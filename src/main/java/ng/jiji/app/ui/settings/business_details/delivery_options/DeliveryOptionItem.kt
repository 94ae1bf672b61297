/*
 * Wraps one delivery option for a list adapter. Rows are identified by the option's id and
 * compared by data class equality, which uses the wrapped option's equals.
 */
package ng.jiji.app.ui.settings.business_details.delivery_options

import ng.jiji.app.R
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveriesResponse
import ng.jiji.app.ui.base.adapter.Item

/**
 * A row of the delivery options list, one per option the user set up.
 */
data class DeliveryOptionItem(
    val delivery: ProfileBusinessDetailsDeliveriesResponse.DeliveryOption,
) : Item {
    override val type = R.layout.item_delivery_option

    override fun idSameAs(other: Item): Boolean =
        other is DeliveryOptionItem && delivery.id == other.delivery.id

    override fun contentSameAs(other: Item): Boolean =
        this == other
}
