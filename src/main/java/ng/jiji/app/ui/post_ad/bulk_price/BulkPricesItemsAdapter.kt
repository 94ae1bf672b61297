/*
 * Shows bulk price rows and an add button in a list, and turns each user interaction into an
 * Action sent to the listener passed to the adapter. The view type is a layout resource id, so
 * onCreateViewHolder inflates that layout and picks the matching holder, leaving other types to
 * the base adapter. Each holder attaches its listeners once in init and reads the current item
 * inside them, while onBind only copies item state into the views. Row actions carry the row's
 * quantityId so the listener can tell which row changed.
 */
package ng.jiji.app.ui.post_ad.bulk_price

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemBulkPricesAddBinding
import ng.jiji.app.databinding.ItemBulkPricesBulkPriceBinding
import ng.jiji.app.pages.base.adapter.fields.setOnDoneClick
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setOnClick
import java.util.Locale

class BulkPricesItemsAdapter(val listener: OnActionListener) : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // The view type doubles as the layout to inflate, so the same value both inflates the view
        // and selects the holder.
        val inflate = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_bulk_prices_bulk_price -> BulkPriceViewHolder(inflate)
            R.layout.item_bulk_prices_add -> AddViewHolder(inflate)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    inner class BulkPriceViewHolder(itemView: View) :
        ItemViewHolder<BulkPricesItem.BulkPrice>(itemView) {
        val binding: ItemBulkPricesBulkPriceBinding = ItemBulkPricesBulkPriceBinding.bind(itemView)

        init {
            binding.vQuantity.setOnClick {
                // The item is null until the holder is bound, so clicks before that are ignored.
                item ?: return@setOnClick
                // The price field loses focus and the keyboard closes before the quantity action
                // is sent.
                binding.etPrice.hideKeyboard()
                binding.etPrice.clearFocus()
                listener.onAction(OnQuantityClick(item!!.quantityId))
            }

            // The currency prefix is set once when the holder is created, not on every bind.
            with(JijiApp.app().configProvider.prefs) {
                binding.tilPrice.prefixText = currencySymbol
            }
            binding.etPrice.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Text changes before the holder has an item are dropped.
                    val current = item ?: return
                    // Input is shown with grouping separators, so keep only the digits
                    val price = s?.toString()?.filter { it.isDigit() }?.toLongOrNull() ?: 0L
                    // For example, "12,500" gives 12500, and empty text gives 0. The setText call
                    // in onBind also triggers this watcher, and the formatted text parses back to
                    // the same number.
                    listener.onAction(OnPriceChanged(current.quantityId, price))
                }
            })

            binding.etPrice.setOnDoneClick {
                binding.etPrice.hideKeyboard()
                binding.etPrice.clearFocus()
            }

            binding.vRemove.setOnClick {
                item ?: return@setOnClick
                listener.onAction(OnRemoveClick(item!!.quantityId))
            }

        }

        override fun onBind(item: BulkPricesItem.BulkPrice) {
            binding.vQuantity.label = item.quantityField?.label + "*"
            binding.vQuantity.value =
                item.quantityField?.possibleValues?.firstOrNull { it.id == item.quantityId }?.value
            if (item.showQuantityError) {
                binding.vQuantity.showError(getString(R.string.field_required))
            } else {
                binding.vQuantity.showError(null)
            }

            // Locale.US fixes the comma grouping, so 1234567 shows as "1,234,567" on any device. A
            // price of zero or less shows an empty field.
            val price = if (item.price > 0)
                String.format(Locale.US, "%,d", item.price)
            else ""

            binding.tilPrice.hint = item.priceField?.label + "*"
            binding.tilPrice.isEndIconVisible = item.price > 0
            binding.etPrice.setText(price)
            // Places the cursor at the end of the replaced text.
            binding.etPrice.setSelection(price.length)
            // A row without a price takes focus, so the user can type into it at once.
            if (price.isEmpty()) binding.etPrice.requestFocus()

            if (item.showPriceError) {
                binding.tilPrice.error = getString(R.string.field_required)
            } else {
                binding.tilPrice.error = null
            }
        }
    }

    inner class AddViewHolder(itemView: View) :
        ItemViewHolder<BulkPricesItem.Add>(itemView) {
        private val binding: ItemBulkPricesAddBinding = ItemBulkPricesAddBinding.bind(itemView)

        init {
            binding.flBackgrouns.setOnClick {
                item ?: return@setOnClick

                listener.onAction(OnAddClick)
            }

        }

        override fun onBind(item: BulkPricesItem.Add) {
            // A disabled background ignores clicks, and the icon tint shows whether adding is
            // allowed.
            binding.flBackgrouns.isEnabled = item.enable
            if (item.enable)
                binding.ivAdd.setColorFilter(ContextCompat.getColor(ctx, R.color.primary50))
            else
                binding.ivAdd.setColorFilter(ContextCompat.getColor(ctx, R.color.neutral10))
        }

    }

    /**
     * OnAddClick carries no data, while the other actions identify their row by quantityId.
     */
    object OnAddClick : Action
    class OnQuantityClick(val quantityId: Int) : Action
    class OnPriceChanged(val quantityId: Int, val price: Long) : Action
    class OnRemoveClick(val quantityId: Int) : Action

}
