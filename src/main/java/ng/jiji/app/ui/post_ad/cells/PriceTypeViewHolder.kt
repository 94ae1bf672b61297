/*
 * Shows up to three price-type radio buttons for an ad form item and reports the user's choice.
 * onBind shows only the buttons whose ids appear in the item's values, then sets their labels and
 * checked state. It detaches the group listener while doing so. The listener maps the checked
 * button to a price type, stores it on the bound item and sends PriceTypeChanged only when the
 * stored value actually changes.
 */
package ng.jiji.app.ui.post_ad.cells

import android.view.View
import android.widget.RadioGroup

import ng.jiji.app.R
import ng.jiji.app.databinding.ItemPriceNegotiatibleBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.post_ad.AdFormItem
import ng.jiji.app.ui.post_ad.PostAdAction
import ng.jiji.app.ui.util.ext.getString

class PriceTypeViewHolder(
    view: View,
    private val listener: OnActionListener
) : ItemViewHolder<AdFormItem.PriceType>(view) {

    private val binding: ItemPriceNegotiatibleBinding = ItemPriceNegotiatibleBinding.bind(view)

    // Price type ids: rbYes -> 1, rbNo -> 5, rbNotSure (or nothing checked) -> 0
    private val checkedChangeListener: RadioGroup.OnCheckedChangeListener =
        RadioGroup.OnCheckedChangeListener { group, _ ->
            item?.let {
                val selectedId = group.checkedRadioButtonId
                val priceType = when (selectedId) {
                    R.id.rbYes -> AdFormItem.PriceType.PRICE_TYPE_NEGOTIABLE
                    R.id.rbNo -> AdFormItem.PriceType.PRICE_TYPE_NO
                    else -> AdFormItem.PriceType.PRICE_TYPE_NOT_SURE
                }
                // Re-checking the type the item already holds sends nothing, so each action
                // reflects a real change.
                if (it.priceType == null || it.priceType != priceType) {
                    // The item is updated before the action is sent, so whoever handles the action
                    // reads the new type from the item itself.
                    it.priceType = priceType
                    listener.onAction(PostAdAction.PriceTypeChanged(it, priceType))
                }
            }
        }

    init {
        // This listener is attached once per holder; onBind only detaches and reattaches it around
        // its own changes.
        binding.rgVariants.setOnCheckedChangeListener(checkedChangeListener)
    }

    override fun onBind(item: AdFormItem.PriceType) {
        // If values is null or lacks this id, the button is hidden.
        item.values?.find { it.id == AdFormItem.PriceType.PRICE_TYPE_NEGOTIABLE }?.let { value ->
            binding.rbYes.visibility = View.VISIBLE
            binding.rbYes.text = getString(value.title)
            // Setting isChecked in code would fire the group listener and send a PriceTypeChanged
            // the user never made, so the listener is removed first.
            binding.rgVariants.setOnCheckedChangeListener(null)
            // A null priceType leaves the button unchecked.
            binding.rbYes.isChecked = item.priceType == AdFormItem.PriceType.PRICE_TYPE_NEGOTIABLE
            binding.rgVariants.setOnCheckedChangeListener(checkedChangeListener)
        } ?: run {
            binding.rbYes.visibility = View.GONE
        }

        item.values?.find { it.id == AdFormItem.PriceType.PRICE_TYPE_NO }?.let { value ->
            binding.rbNo.visibility = View.VISIBLE
            binding.rbNo.text = getString(value.title)
            binding.rgVariants.setOnCheckedChangeListener(null)
            binding.rbNo.isChecked = item.priceType == AdFormItem.PriceType.PRICE_TYPE_NO
            binding.rgVariants.setOnCheckedChangeListener(checkedChangeListener)
        } ?: run {
            binding.rbNo.visibility = View.GONE
        }

        item.values?.find { it.id == AdFormItem.PriceType.PRICE_TYPE_NOT_SURE }?.let { value ->
            binding.rbNotSure.visibility = View.VISIBLE
            binding.rbNotSure.text = getString(value.title)
            binding.rgVariants.setOnCheckedChangeListener(null)
            binding.rbNotSure.isChecked = item.priceType == AdFormItem.PriceType.PRICE_TYPE_NOT_SURE
            binding.rgVariants.setOnCheckedChangeListener(checkedChangeListener)
        } ?: run {
            binding.rbNotSure.visibility = View.GONE
        }
    }
}
