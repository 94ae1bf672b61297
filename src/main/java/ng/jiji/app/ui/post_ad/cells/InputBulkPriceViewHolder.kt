/*
 * Binds a bulk-price form item to one of two layouts. With no first price set, it shows a select
 * control that carries any error. Otherwise it shows up to three price and quantity rows, with an
 * error text and a stroke colour. Both controls send the same click action to the listener,
 * carrying the item bound at the time of the click.
 */
package ng.jiji.app.ui.post_ad.cells

import android.view.View
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemFieldBulkPriceBinding
import ng.jiji.app.pages.base.adapter.fields.format
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.getColor
import ng.jiji.app.ui.post_ad.AdFormItem
import ng.jiji.app.ui.post_ad.PostAdAction
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.utils.ext.formatPrice

/***
 * A view for positions:
 * available price range + select dialog
 * selected price range + edit button
 */
class InputBulkPriceViewHolder(view: View,
                               private val listener: OnActionListener,
): ItemViewHolder<AdFormItem.BulkPrice>(view) {

    private val binding = ItemFieldBulkPriceBinding.bind(view)

    init {
        // Listeners are wired once per holder and read the item field when clicked, so a recycled
        // holder reports whatever item it was last bound to.
        binding.vSelect.setOnClick {
            // no item may be bound yet
            item?.let { listener.onAction(PostAdAction.OnBulkPriceClick(it)) }
        }
        binding.vBulkPrices.setOnClick {
            item?.let { listener.onAction(PostAdAction.OnBulkPriceClick(it)) }
        }
    }

    override fun onBind(item: AdFormItem.BulkPrice) {
        val errorText = item.error?.format(binding.tvPriceError.context)
        // Only price1 chooses the mode. price2 and price3 each hide just their own row, so price2
        // null with price3 set still shows row three.
        if (item.price1 == null) {
            // no typical bulks -> show a select dialog button
            binding.vSelect.visibility = View.VISIBLE
            binding.vBulkPrices.visibility = View.GONE
            binding.tvPriceError.visibility = View.GONE
            binding.vSelect.showError(errorText)
        } else {
            binding.vSelect.visibility = View.GONE
            // Clears any error left on the select control from an earlier bind of this reused
            // holder.
            binding.vSelect.showError(null)
            // a user has already selected a set of typical bulks -> show these bulks
            binding.vBulkPrices.visibility = View.VISIBLE
            binding.tvPrice1.text = item.price1.formatPrice(item.currencySymbol)
            binding.tvSize1.text = item.quantityTitle1
            binding.llValue2.visibility = if (item.price2 == null) View.GONE else View.VISIBLE
            binding.tvPrice2.text = item.price2?.formatPrice(item.currencySymbol)
            binding.tvSize2.text = item.quantity2
            binding.llValue3.visibility = if (item.price3 == null) View.GONE else View.VISIBLE
            binding.tvPrice3.text = item.price3?.formatPrice(item.currencySymbol)
            binding.tvSize3.text = item.quantity3

            // An empty error string counts as no error, so "" keeps the neutral stroke and hides
            // the error text.
            if (errorText.isNullOrEmpty()) {
                binding.vBulkPrices.setStrokeColor(getColor(R.color.neutral5))
                binding.tvPriceError.visibility = View.GONE
            } else {
                binding.tvPriceError.text = errorText
                binding.tvPriceError.visibility = View.VISIBLE
                binding.vBulkPrices.setStrokeColor(getColor(R.color.error50))
            }

            binding.ivEdit.visibility = if (item.enabled) View.VISIBLE else View.GONE
        }
        // Set after both branches, so each control's enabled state matches the item whichever one
        // is visible.
        binding.vBulkPrices.isEnabled = item.enabled
        binding.vSelect.isEnabled = item.enabled
    }
}
