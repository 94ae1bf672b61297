/*
 * Gathers one form field's views so the page can set its value, tap action, error state and
 * read-only mode in one place. The error text and the error mark are kept apart. setError with a
 * resource sets the text and then shows it. setError with a flag only toggles the error view and
 * the activated state of the label and value, which a style can draw as wrong.
 */
package ng.jiji.app.pages.auction.booking.ui

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * One field of the booking form: its value view ([fieldView], a text the user taps to pick a
 * value, or edits), its label and, for fields that can be wrong, the view of the error text. A
 * field in error shows the error text and marks the label and the value as wrong.
 */
class SelectFieldViewHolder(
    val fieldView: View,
    private val labelView: TextView,
    private val errorView: TextView? = null
) {

    /** Shows the value; null empties the field. */
    fun bind(value: String?) {
        (fieldView as? TextView)?.let {
            // Writes only when the text changes, so binding the same value again leaves an edited
            // field's cursor alone and fires no text watchers; null counts as empty.
            if (it.text?.toString() != value.orEmpty()) it.text = value
        }
    }

    /** Tapping the field calls [listener]; a later call replaces the earlier one. */
    fun setOnClickListener(listener: () -> Unit) {
        fieldView.setOnClickListener { listener() }
    }

    /** Shows the error text [messageRes] and marks the field as wrong. */
    fun setError(@StringRes messageRes: Int) {
        errorView?.setText(messageRes)
        setError(true)
    }

    /** Marks the field as wrong (with the error text last set) or clears the mark. */
    fun setError(isError: Boolean) {
        errorView?.visibility = if (isError) View.VISIBLE else View.GONE
        labelView.isActivated = isError
        fieldView.isActivated = isError
    }

    /**
     * A read-only field shows its value but can't be edited or focused; it still takes taps when
     * a listener is set.
     */
    fun setReadOnly(readOnly: Boolean) {
        fieldView.isFocusable = !readOnly
        fieldView.isFocusableInTouchMode = !readOnly
        fieldView.isLongClickable = !readOnly
        (fieldView as? TextView)?.isCursorVisible = !readOnly
    }
}
