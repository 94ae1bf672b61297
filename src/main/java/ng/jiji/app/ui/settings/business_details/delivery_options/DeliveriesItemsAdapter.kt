/*
 * Shows each delivery option as a row with its name, region, estimated days and fee, and reports a
 * tapped row's delivery id to the listener passed in at construction.
 */
package ng.jiji.app.ui.settings.business_details.delivery_options

import android.view.View
import android.view.ViewGroup

import ng.jiji.app.databinding.ItemDeliveryOptionBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild

class DeliveriesItemsAdapter(val listener: OnClickListener) : ItemsListAdapter() {

    interface OnClickListener {
        fun onDeliveryOptionClick(id: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // Every view type gets this one ViewHolder, so each view built from viewType must bind as
        // ItemDeliveryOptionBinding.
        return ViewHolder(parent.inflateAsChild(viewType))
    }

    inner class ViewHolder(itemView: View) : ItemViewHolder<DeliveryOptionItem>(itemView) {
        private val binding: ItemDeliveryOptionBinding = ItemDeliveryOptionBinding.bind(itemView)

        init {
            // One click listener is set per holder and reads the bound item when tapped, so
            // recycled rows report the current item; a tap before any bind finds no item and does
            // nothing.
            binding.clBackground.setOnClickListener {
                item?.delivery?.id?.let { id -> listener.onDeliveryOptionClick(id) }
            }
        }

        override fun onBind(item: DeliveryOptionItem) {
            binding.tvName.text = item.delivery.name
            binding.tvRegionName.text = item.delivery.regionName
            binding.tvEstimationDays.text = item.delivery.estimationDays
            binding.tvFee.text = item.delivery.fee
        }
    }
}
