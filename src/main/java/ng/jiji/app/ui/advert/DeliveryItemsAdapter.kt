/*
 * Binds each delivery option's region, fee and days strings into a fixed row layout, one holder
 * per item.
 */
package ng.jiji.app.ui.advert

import android.view.View
import android.view.ViewGroup

import ng.jiji.app.R
import ng.jiji.app.databinding.ItemAdvertDetailsDeliveriesDeliveryBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild

class DeliveryItemsAdapter : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The layout is fixed, so viewType is ignored and every row is built the same way.
        return ViewHolder(
            parent.inflateAsChild(R.layout.item_advert_details_deliveries_delivery, false)
        )
    }

    inner class ViewHolder(view: View) : ItemViewHolder<DeliveryItem>(view) {
        private val binding = ItemAdvertDetailsDeliveriesDeliveryBinding.bind(view)

        override fun onBind(item: DeliveryItem) {
            binding.tvRegionName.text = item.delivery.region
            binding.tvFee.text = item.delivery.fee
            binding.tvDays.text = item.delivery.days
        }
    }
}
