/*
 * Binds a multi-line text form field. onBind fills the hint, helper text, counter, autofill hints
 * and error from the item, while listeners write typed text back into the item and report it as
 * TextInput actions. Errors come either from the item's own error or from its validator. The
 * validator runs on bind for non-blank text and whenever the field loses focus.
 */
package ng.jiji.app.pages.base.adapter.fields

import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import ng.jiji.app.databinding.ItemFieldTextAreaBinding
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.util.ext.asAsterisk
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.app.ui.util.ext.hideKeyboard

class InputTextAreaViewHolder(view: View, private val listener: OnActionListener) :
    ItemViewHolder<FieldItem.InputTextAreaItem>(view) {

    private val binding: ItemFieldTextAreaBinding

    init {
        binding = ItemFieldTextAreaBinding.bind(view)

        binding.etInput.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit hides the shown error until the next validation, which happens on focus
                // loss or rebind.
                binding.tilInput.error = null

                val item = item ?: return
                val text = binding.etInput.text?.toString()
                // null and empty text are treated as the same value
                if (item.text == text || item.text.isNullOrEmpty() && text.isNullOrEmpty())
                    return

                // The item is updated before the listener is told, so a later rebind or done-click
                // sees the latest text rather than stale data.
                item.text = text
                listener.onAction(FieldAction.TextInput(item.name, text))
            }
        })
        // The done action sends the current text with the extra true flag. Clearing focus also
        // fires the focus listener below, so the text is validated as well.
        binding.etInput.setOnDoneClick {
            binding.etInput.hideKeyboard()
            binding.etInput.clearFocus()
            item?.let { item ->
                listener.onAction(FieldAction.TextInput(item.name, item.text, true))
            }
        }
        binding.etInput.addOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validate(binding.etInput.text?.toString())
            }
        }
    }

    private fun validate(text: String?) {
        val error = item?.validator?.validate(text)
        binding.tilInput.error = error?.format(ctx)
    }

    override fun onBind(item: FieldItem.InputTextAreaItem) {

        // length is a pair whose second value is the maximum; a counter is shown only when that
        // maximum exists.
        item.length?.second?.let {
            binding.tilInput.isCounterEnabled = true
            binding.tilInput.counterMaxLength = it
        } ?: kotlin.run {
            binding.tilInput.isCounterEnabled = false
        }
        binding.tilInput.hint = "${getString(item.label)}${item.required.asAsterisk()}"
        binding.tilInput.helperText = getString(item.helperText)
        binding.etInput.setTextSavingSelection(item.text)
        binding.tilInput.setEndIconVisible(!item.text.isNullOrBlank())

        if (SDK_INT >= Build.VERSION_CODES.O) {
            binding.etInput.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES

            // each word of the label is used as an autofill hint
            binding.etInput.setAutofillHints(*getString(item.label)!!.split(" ").toTypedArray())
        }

        // An explicit item error wins over the validator. Blank text clears the error so that an
        // empty field is not flagged on bind.
        if (item.error == null) {
            if (item.text.isNullOrBlank()) {
                binding.tilInput.error = null
            } else {
                validate(item.text)
            }
        } else {
            binding.tilInput.error = item.error?.format(ctx)
        }

        binding.tilInput.setEnable(item.enabled)
    }
}
