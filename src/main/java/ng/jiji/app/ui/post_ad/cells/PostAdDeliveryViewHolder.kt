/*
 * Renders the delivery-options field of the ad form. With no options it shows an add control.
 * Otherwise it shows an edit icon and one inflated row per option, giving its fee, region and
 * estimated days. The add control and the edit icon both send SelectDeliveryOptionsClicked for the
 * bound item, while a row sends DeliveryOptionClicked with that item and option.
 */
package ng.jiji.app.ui.post_ad.cells

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import ng.jiji.app.databinding.ItemFieldDeliveryBinding
import ng.jiji.app.databinding.ItemPostAdDeliveryOptionBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.post_ad.AdFormItem
import ng.jiji.app.ui.post_ad.PostAdAction
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.setTextRes

class PostAdDeliveryViewHolder(
    view: View,
    private val listener: OnActionListener
) : ItemViewHolder<AdFormItem.DeliveryOptions>(view) {

    private val binding = ItemFieldDeliveryBinding.bind(view)

    /**
     * These handlers are set once and read the holder's current item when clicked, so they follow
     * rebinding. Before the first bind the item is null and a click does nothing.
     */
    init {
        binding.vAdd.setOnClick {
            item?.run { listener.onAction(PostAdAction.SelectDeliveryOptionsClicked(this)) }
        }
        binding.ivEdit.setOnClick {
            item?.run { listener.onAction(PostAdAction.SelectDeliveryOptionsClicked(this)) }
        }
    }

    override fun onBind(item: AdFormItem.DeliveryOptions) {
        binding.tvLabel.setTextRes(item.label)
        binding.vAdd.label = getString(item.placeholder)

        // Exactly one of the add control and the edit icon is visible.
        binding.vAdd.isVisible = item.options.isEmpty()
        binding.ivEdit.isVisible = item.options.isNotEmpty()

        // Recycled holders keep the rows of the item they showed before, so the container is
        // cleared on every bind or rows would pile up.
        binding.llGroups.removeAllViews()
        val inflater = LayoutInflater.from(itemView.context)
        item.options.forEach { delivery ->
            val option = ItemPostAdDeliveryOptionBinding.inflate(inflater, binding.llGroups, false)
            option.tvFee.text = delivery.fee
            option.tvRegionName.text = "${delivery.regionName}, ${delivery.estimationDays}"
            // The lambda captures this bind's item and option, so each row reports its own option.
            option.root.setOnClickListener { listener.onAction(PostAdAction.DeliveryOptionClicked(item, delivery)) }
            binding.llGroups.addView(option.root)
        }
        binding.llGroups.isVisible = binding.llGroups.childCount != 0
    }
}
