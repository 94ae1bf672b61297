/*
 * Holds stand-alone extension helpers used by field view holders for enabled state, length
 * counters, validator-to-state mapping, IME action handling, focus listener chaining and text
 * replacement. None of them share state; each works only on the view or value it is called on.
 */
@file:JvmName("InputTextViewHolderKt")

package ng.jiji.app.pages.base.adapter.fields

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import ng.jiji.app.R
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.views.edittext.MaterialEditText
import ng.jiji.views.fields.ValueState

import kotlin.math.min

fun TextInputLayout.setEnable(enabled: Boolean) {
    this.isEnabled = enabled
    // The color is reset to the selector on every call, so the disabled color follows the view's
    // enabled state.
    editText?.setTextColor(context.getColorStateListCompat(R.color.text_selector))
    editText?.isEnabled = enabled
}

/**
 * Examples with min 3 and max 10: "ab" gives "2/3" INVALID and "abcd" gives "4/10" OK. With max
 * Integer.MAX_VALUE, "abcd" gives just "4" OK. Empty or null text gives no suffix and INVALID.
 */
fun MaterialEditText.showInputProgress(min: Int, max: Int, currentValue: String?) {
    val textSuffix: String
    val state: ValueState
    when {
        currentValue.isNullOrEmpty() -> {
            textSuffix = ""
            state = ValueState.INVALID
        }
        currentValue.length < min -> {
            textSuffix = "${currentValue.length}/$min"
            state = ValueState.INVALID
        }
        currentValue.length > max -> {
            textSuffix = "${currentValue.length}/$max"
            state = ValueState.INVALID
        }
        max < Integer.MAX_VALUE -> {
            textSuffix = "${currentValue.length}/$max"
            state = ValueState.OK
        }
        else -> {
            textSuffix = currentValue.length.toString()
            state = ValueState.OK
        }
    }
    this.showCharCounter(textSuffix, state)
}

fun TextView.setFormat(res: Int, vararg args: Any) {
    text = context.getString(res, *args)
}

/**
 * Before user interaction, the result is shown as is, except that an empty value is UNKNOWN. After
 * interaction, an error is hidden as UNKNOWN while the field has focus and shown once focus
 * leaves. isEmpty defaults to a null check. A null validator never yields an error.
 */
fun <T> Validator<T>?.validate(value: T?, hasFocus: Boolean, userInteraction: Boolean,
                               isEmpty: Boolean = value == null
): Pair<ValueState, FieldError?> {
    val error = this?.validate(value)
    return when {
        !userInteraction -> when {
            isEmpty -> ValueState.UNKNOWN to null
            error != null -> ValueState.INVALID to error
            else -> ValueState.OK to null
        }
        error != null -> when {
            hasFocus -> ValueState.UNKNOWN to null
            else -> ValueState.INVALID to error
        }
        isEmpty -> ValueState.UNKNOWN to null
        else -> ValueState.OK to null
    }
}

fun TextInputEditText.setOnDoneClick(onDoneListener: () -> Unit = {
    hideKeyboard()
    this.clearFocus()
}) {
    // Returning true consumes the action for these five IME actions, so, for example, Next does
    // not move focus by itself.
    setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
        when (actionId) {
            EditorInfo.IME_ACTION_DONE,
            EditorInfo.IME_ACTION_SEND,
            EditorInfo.IME_ACTION_NEXT,
            EditorInfo.IME_ACTION_GO,
            EditorInfo.IME_ACTION_SEARCH -> {
                onDoneListener.invoke()
                true
            }
            else -> false
        }
    }
}

fun TextInputEditText.addOnFocusChangeListener(listener: View.OnFocusChangeListener) {
    val existingListener = this.onFocusChangeListener
    // The existing listener runs first, then the new one.
    this.onFocusChangeListener = existingListener?.let {
        View.OnFocusChangeListener { v, hasFocus ->
            it.onFocusChange(v, hasFocus)
            listener.onFocusChange(v, hasFocus)
        }
    } ?: listener
}

fun TextInputEditText.setTextSavingSelection(s: String?) {
    // The selection is read before setText moves it, then clamped to the new length; for example,
    // a cursor at 8 with new text of 5 characters lands at 5.
    val selectionStart = selectionStart
    val selectionEnd = selectionEnd
    setText(s, TextView.BufferType.NORMAL)
    val length = s?.length ?: 0
    setSelection(min(selectionStart, length), min(selectionEnd, length))
}
