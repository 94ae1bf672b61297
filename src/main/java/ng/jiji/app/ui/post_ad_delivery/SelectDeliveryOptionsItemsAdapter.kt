/*
 * Renders SelectDeliveryOptionItem rows for the delivery picker and reports taps back through
 * OnClickListener. Each view holder wires its row and checkbox once, in init. Both callbacks pass
 * the delivery id of the item currently bound. A checkbox change also writes the new state back
 * into the item, so a later rebind shows the same state.
 */
package ng.jiji.app.ui.post_ad_delivery

import android.view.View
import android.view.ViewGroup
import ng.jiji.app.databinding.ItemSelectDeliveryOptionBinding
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild

class SelectDeliveryOptionsItemsAdapter(
    val listener: OnClickListener
) : ItemsListAdapter() {

    interface OnClickListener {
        fun onDeliveryOptionClick(id: Int)
        fun onDeliveryOptionSelected(id: Int, selected: Boolean)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<*> {
        // viewType is passed to inflateAsChild as the layout to inflate, so each item type's view
        // type must be a layout id.
        return ViewHolder(
            parent.inflateAsChild(
                viewType
            )
        )
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder<*>,
        position: Int
    ) {
        val item: Item? = getItem(position)
        // Items of any other type are left unbound.
        when (item) {
            is SelectDeliveryOptionItem -> (holder as ViewHolder).bind(item)
        }
    }

    inner class ViewHolder(itemView: View) : ItemViewHolder<SelectDeliveryOptionItem>(itemView) {

        private val binding = ItemSelectDeliveryOptionBinding.bind(itemView)

        init {
            binding.clBackground.setOnClickListener {
                // A tap on a row with no bound item or delivery id is ignored.
                item?.delivery?.id?.let { listener.onDeliveryOptionClick(it) }
            }

            // Setting isChecked in onBind also fires this listener when the state changes, so
            // rebinding a row can call onDeliveryOptionSelected without any user tap.
            binding.cbOption.setOnCheckedChangeListener { _, isChecked ->
                item?.delivery?.id?.let {
                    item?.checked = isChecked
                    listener.onDeliveryOptionSelected(it, isChecked)
                }
            }
        }

        override fun onBind(item: SelectDeliveryOptionItem) {
            binding.tvName.text = item.delivery.name
            binding.tvRegionName.text = item.delivery.regionName
            binding.tvEstimationDays.text = item.delivery.estimationDays
            binding.tvFee.text = item.delivery.fee
            binding.cbOption.isChecked = item.checked
        }

    }
}
