/*
 * Shows the deliveries section on click: sets showDeliveries on the bound item when it is a
 * Deliveries, updates the holder's views, then reports OnShowStoresClick(true) to the listener.
 */
package ng.jiji.app.ui.advert

import android.view.View
import ng.jiji.app.ui.advert.AdvertItem.Deliveries
import ng.jiji.app.ui.advert.AdvertItemsAdapter.DeliveriesViewHolder
import ng.jiji.app.ui.advert.AdvertItemsAdapter.OnShowStoresClick

internal class DeliveriesShowClick(
    val holder: DeliveriesViewHolder,
    val adapter: AdvertItemsAdapter
) : (View) -> Unit {
    override fun invoke(it: View) {
        (holder.item as? Deliveries)?.showDeliveries = true
        holder.showDeliveries(true)
        adapter.listener.onAction(OnShowStoresClick(true))
    }
}
