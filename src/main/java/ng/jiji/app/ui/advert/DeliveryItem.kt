/*
 * A list item for one delivery option, identified by id and compared only on region, fee and days,
 * so other delivery fields never trigger a redraw.
 */
package ng.jiji.app.ui.advert

import ng.jiji.app.R
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.ui.base.adapter.Item

/**
 * A delivery option of the advert: where it delivers, for what fee and in how many days.
 */
class DeliveryItem(
    val id: Int?,
    model: AdvertResponse.Advert.Delivery
) : Item {

    val delivery: AdvertResponse.Advert.Delivery = model

    override val type: Int
        get() = R.layout.item_advert_details_deliveries_delivery

    override fun idSameAs(other: Item): Boolean =
        other is DeliveryItem && id == other.id

    override fun contentSameAs(other: Item): Boolean =
        other is DeliveryItem && delivery.region == other.delivery.region &&
            delivery.fee == other.delivery.fee && delivery.days == other.delivery.days
}
