/*
 * A list item for one store, identified by its index rather than by the store, so a reordered list
 * rebinds each row with the store now at that index.
 */
package ng.jiji.app.ui.advert

import ng.jiji.app.R
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.ui.base.adapter.Item

/**
 * A shop of the seller, at [position] in the advert's list of shops.
 */
class StoreItem(
    val position: Int,
    val store: AdvertResponse.Advert.Store
) : Item {

    override val type: Int
        get() = R.layout.item_advert_details_stores_store

    override fun idSameAs(other: Item): Boolean =
        other is StoreItem && position == other.position

    override fun contentSameAs(other: Item): Boolean =
        other is StoreItem && store == other.store
}
