/*
 * Edits a decimal number field: each text change is parsed into a Double, stored on the item and
 * reported only when it differs from the stored number. The Done key hides the keyboard, clears
 * focus and reports the current number again with a trailing true flag. Losing focus runs the
 * item's validator on the stored number. On bind, the number, hint, unit prefix and error are
 * restored, and an explicit item error wins over validation.
 */
package ng.jiji.app.pages.base.adapter.fields

import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import ng.jiji.app.databinding.ItemFieldFloatBinding
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.util.ext.asAsterisk
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.app.ui.util.ext.hideKeyboard

class InputFloatViewHolder(
    view: View,
    private val listener: OnActionListener
) :
    ItemViewHolder<FieldItem.InputFloatItem>(view) {
    private val binding = ItemFieldFloatBinding.bind(view)
    /**
     * Uses ',' for decimals and a space for grouping; a '.' typed by the user is changed to ','
     * before parsing.
     */
    private val decimalFormat: DecimalFormat = DecimalFormat().also {
        val separators = DecimalFormatSymbols()
        separators.decimalSeparator = ','
        separators.groupingSeparator = ' '
        it.decimalFormatSymbols = separators
    }

    init {
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, i: Int, i2: Int, i3: Int) = Unit
            override fun onTextChanged(s: CharSequence?, i: Int, i2: Int, i3: Int) {
                // Any shown error is cleared as soon as the text changes and comes back only on
                // focus loss or rebind.
                binding.tilInput.error = null
                item?.also { item ->
                    // both '.' and ',' are accepted as the decimal separator
                    val value = binding.etInput.text?.toString()?.let {
                        // For example, "2.5" becomes "2,5" and parses to 2.5. Empty or non-numeric
                        // text throws ParseException and is stored as null.
                        try { decimalFormat.parse(it.replace('.', ',')) }
                        catch (e: ParseException) { null }?.toDouble()
                    }
                    // If the parsed value equals the stored number, nothing is reported, so
                    // rewriting the same text on bind sends no duplicate action.
                    if (item.number != value) {
                        item.number = value
                        listener.onAction(FieldAction.FloatInput(item.name, value))
                    }
                }
            }
            override fun afterTextChanged(editable: Editable?) = Unit
        })

        binding.etInput.setOnDoneClick {
            binding.etInput.hideKeyboard()
            binding.etInput.clearFocus()
            item?.also { item ->
                listener.onAction(FieldAction.FloatInput(item.name, item.number, true))
            }
        }

        binding.etInput.addOnFocusChangeListener { _, focused ->
            if (!focused) validate(item?.number)
        }
    }

    private fun validate(v: Double?) {
        // The error is cleared when there is no item, no validator, or no validation result.
        binding.tilInput.error = item?.validator?.validate(v)?.format(ctx)
    }

    override fun onBind(item: FieldItem.InputFloatItem) {
        binding.tilInput.hint = getString(item.label) + item.required.asAsterisk()
        binding.tilInput.prefixText = getString(item.unit)

        // Double.toString writes '.' as the decimal mark, which the watcher accepts and turns back
        // into the same value.
        binding.etInput.setTextSavingSelection(item.number?.toString())
        binding.tilInput.isEndIconVisible = item.number != null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.etInput.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
        }

        // An empty field shows no error until focus is lost; a filled field is validated right
        // away.
        if (item.error == null) {
            if (item.number == null) {
                binding.tilInput.error = null
            } else {
                validate(item.number)
            }
        } else {
            binding.tilInput.error = item.error?.format(ctx)
        }
        binding.tilInput.setEnable(item.enabled)
    }
}
