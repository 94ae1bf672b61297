/*
 * Binds a price form field whose input is formatted by PriceTextWatcher, and reports each new
 * price to the listener as FieldAction.NumberInput. The watcher's callback writes the price into
 * the bound item before notifying. Pressing done hides the keyboard, clears focus and resends the
 * item's current price. Losing focus validates the price read back from the watcher. onBind shows
 * the stored price grouped with US thousands separators after the currency symbol, along with the
 * clear icon and error state.
 */
package ng.jiji.app.pages.base.adapter.fields

import android.os.Build
import android.view.View
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemFieldPriceBinding
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.util.ext.asAsterisk
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.views.fields.price.PriceTextWatcher
import java.util.Locale

/**
 * The viewholder to handle the price input
 */
class InputPriceViewHolder(view: View, private val listener: OnActionListener) : ItemViewHolder<FieldItem.InputPriceItem>(view) {

	private val binding = ItemFieldPriceBinding.bind(view)

	private val priceTextWatcher = object: PriceTextWatcher() {
		override fun onPriceChanged(newPrice: Long) {
			item?.let {
				if (it.price == null || it.price != newPrice) {
					it.price = newPrice
					listener.onAction(FieldAction.NumberInput(it.name, newPrice))
				}
			}
			// Runs on every watcher callback, even when the price did not change, so any edit
			// hides a previous error.
			binding.tilInput.error = null
		}
	}
    init {
        binding.etInput.addTextChangedListener(priceTextWatcher)
        binding.etInput.setOnDoneClick {
            binding.etInput.hideKeyboard()
            binding.etInput.clearFocus()
            item?.let { item ->
                listener.onAction(FieldAction.NumberInput(item.name, item.price))
            }
        }
        binding.etInput.addOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validate(priceTextWatcher.getPrice())
            }
        }
    }

    private fun validate(value: Long?) {
        binding.tilInput.error = item?.validator
            ?.validate(value)
            ?.format(ctx)
    }

	override fun onBind(item: FieldItem.InputPriceItem) {
		binding.tilInput.hint = getString(item.label) + item.required.asAsterisk()

		// Zero or negative prices leave the field empty. 1500000 becomes "1,500,000", and
		// Locale.US keeps the comma separator whatever the device locale.
		val price = item.price
            ?.takeIf { it > 0 }
            ?.let { String.format(Locale.US, "%,d", it) }
		binding.etInput.setTextSavingSelection(price)

		binding.tilInput.prefixText = binding.root.resources.getString(R.string.currency_symbol)
		// Moves the caret to the end after the text is set, so typing continues after the last
		// digit.
		binding.etInput.setSelection(binding.etInput.length())

		// The clear icon shows for any non-null price, including 0, even though 0 leaves the text
		// empty.
		binding.tilInput.isEndIconVisible = item.price != null
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			binding.etInput.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
		}

        // Same order as the number field: item error first, no error for an empty price, otherwise
        // the validator.
        if (item.error != null) {
            binding.tilInput.error = item.error?.format(ctx)
        } else if (item.price == null) {
            binding.tilInput.error = null
        } else {
            validate(item.price)
        }
        binding.tilInput.setEnable(item.enabled)
	}
}
