/*
 * Binds a whole-number form field to a text input and reports edits to the listener as
 * FieldAction.NumberInput actions. The text watcher parses the text on each change, stores the
 * result on the bound item and fires an action only when it differs. Pressing done hides the
 * keyboard, clears focus and fires one more action carrying the stored number with an extra false
 * flag. Losing focus runs the item's validator. onBind restores label, unit prefix, text, clear
 * icon and error from the item, so the item is the state shared between binding and the listeners.
 */
package ng.jiji.app.pages.base.adapter.fields

import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import ng.jiji.app.databinding.ItemFieldNumberBinding
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.util.ext.asAsterisk
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.app.ui.util.ext.hideKeyboard

class InputNumberViewHolder(view: View, private val listener: OnActionListener) :
    ItemViewHolder<FieldItem.InputNumberItem>(view) {

    private val binding = ItemFieldNumberBinding.bind(view)

    init {
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any keystroke clears a shown error; the validator runs again only when focus is
                // lost.
                binding.tilInput.error = null
                item?.let { item ->
                    val value = binding.etInput.text?.toString()?.toLongOrNull()
                    // Comparing first means no action fires when the text is set to the value
                    // already stored: a bound 42 shows "42", which parses back to 42.
                    if (item.number != value) {
                        item.number = value
                        listener.onAction(FieldAction.NumberInput(item.name, value))
                    }
                }
            }
        })
        binding.etInput.setOnDoneClick {
            binding.etInput.hideKeyboard()
            binding.etInput.clearFocus()
            item?.let { item ->
                listener.onAction(FieldAction.NumberInput(item.name, item.number, false))
            }
        }
        // Validation reads the live text rather than item.number, though the watcher keeps the two
        // in step.
        binding.etInput.addOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validate(binding.etInput.text?.toString()?.toLongOrNull())
            }
        }
    }

    private fun validate(value: Long?) {
        binding.tilInput.error = item?.validator
            ?.validate(value)
            ?.format(ctx)
    }

    override fun onBind(item: FieldItem.InputNumberItem) {
        binding.tilInput.hint = getString(item.label) + item.required.asAsterisk()
        binding.tilInput.prefixText = getString(item.unit)

        binding.etInput.setTextSavingSelection(item.number?.toString())

        binding.tilInput.isEndIconVisible = item.number != null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.etInput.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
        }

        // The item's own error wins. An empty field shows no error even when required. Only a
        // non-null number goes through the validator.
        if (item.error != null) {
            binding.tilInput.error = item.error?.format(ctx)
        } else if (item.number == null) {
            binding.tilInput.error = null
        } else {
            validate(item.number)
        }

        binding.tilInput.setEnable(item.enabled)
    }

}
