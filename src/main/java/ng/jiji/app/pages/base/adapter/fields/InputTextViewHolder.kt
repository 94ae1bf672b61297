/*
 * Binds a text-field item to a Material text input layout and reports the user's edits back
 * through the listener. The TextWatcher copies each real change into the holder's current item and
 * emits a TextInput action. The IME done key hides the keyboard and emits a final TextInput for
 * the same item. Losing focus runs the item's validator. onBind resets the counter, hint, text,
 * input type, autofill, error and enabled state from the item. All three listeners read whichever
 * item the holder holds when they fire.
 */
package ng.jiji.app.pages.base.adapter.fields

import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View

import ng.jiji.app.databinding.ItemFieldTextBinding
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.util.ext.asAsterisk
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.app.ui.util.ext.hideKeyboard

class InputTextViewHolder(
    view: View,
    private val listener: OnActionListener,
) : ItemViewHolder<FieldItem.InputStringItem>(view) {

    private val binding: ItemFieldTextBinding = ItemFieldTextBinding.bind(view).apply {
        etInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Any edit clears a shown error. The error comes back only on focus loss or on
                    // the next bind.
                    tilInput.error = null
                    item?.let { item ->
                        val newText = etInput.text?.toString()
                        // a change between null and empty text is not reported
                        if (item.text != newText && !(item.text.isNullOrEmpty() && newText.isNullOrEmpty())) {
                            // The item is updated before the listener is told, so the item and the
                            // action carry the same text.
                            item.text = newText
                            listener.onAction(FieldAction.TextInput(item.name, newText))
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            }
        )
        // This replaces the default done handler. The extra true argument sets this action apart
        // from the per-keystroke ones above.
        etInput.setOnDoneClick {
            etInput.hideKeyboard()
            etInput.clearFocus()

            item?.let { item ->
                listener.onAction(FieldAction.TextInput(item.name, item.text, true))
            }
        }

        // This is chained after any focus listener already set, instead of replacing it.
        etInput.addOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validate(binding.etInput.text?.toString())
            }
        }
    }

    private fun validate(text: String?) {
        val e = item?.validator?.validate(text)
        binding.tilInput.error = e?.format(ctx)
    }

    override fun onBind(item: FieldItem.InputStringItem) {
        // Only the second value of length sets the counter maximum; for example, 50 shows a
        // counter capped at 50. If length or its second value is null, the counter is turned off.
        item.length?.second?.also {
            binding.tilInput.counterMaxLength = it
            binding.tilInput.isCounterEnabled = true
        } ?: run {
            binding.tilInput.isCounterEnabled = false
        }

        binding.tilInput.hint = "${getString(item.label)}${item.required.asAsterisk()}"
        binding.tilInput.helperText = getString(item.helperText)

        // Setting the text also fires the TextWatcher, which emits an action only if the text
        // differs from the current item's text.
        binding.etInput.setTextSavingSelection(item.text)
        binding.tilInput.isEndIconVisible = !item.text.isNullOrBlank()

        if (item.capSentences) {
            binding.etInput.inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        } else {
            binding.etInput.inputType = InputType.TYPE_CLASS_TEXT
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.etInput.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
            // The autofill hints are the label's words split on spaces. The !! throws if the label
            // resolves to null.
            binding.etInput.setAutofillHints(*getString(item.label)!!.split(" ").toTypedArray())
        }

        // An error stored on the item wins. Otherwise non-blank text is validated at once, so a
        // prefilled invalid value shows its error on bind, while blank text shows none.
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
