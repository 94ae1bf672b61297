/*
 * Binds a moderated text field made of an editable value, a moderation status line and an error
 * line. Text edits and focus changes both run notifyItemChanged. That method pushes changed text
 * to the listener as a TextInput action, refreshes the length progress and revalidates. onBind
 * sets the text, styles the status from its value, and then either shows the item's own error or
 * runs the validator.
 */
package ng.jiji.app.pages.base.adapter.fields

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.pages.settings.company_settings.ModeratedStringItem
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.views.edittext.MaterialEditTextFocusHandled
import ng.jiji.app.views.extensions_view.leftDrawable
import ng.jiji.views.fields.ValueState

class InputTextStatusViewHolder(view: View,
                                private val listener: OnActionListener
) : ItemViewHolder<ModeratedStringItem>(view) {

    private val metInput = view.findViewById<MaterialEditTextFocusHandled>(R.id.metInput)
    private val tvStatus = view.findViewById<TextView>(R.id.tvStatus)
    private val tvError = view.findViewById<TextView>(R.id.tvError)

    init {
        metInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Editing hides the error line; validate shows it again only if the new text is
                // invalid.
                tvError.visibility = View.GONE
                notifyItemChanged()
            }
        })
        // Gaining focus hides the error. Every focus change, gained or lost, revalidates, since
        // the validator's result depends on focus.
        metInput.setFocusListener { hasFocus ->
            if (hasFocus) {
                tvError.visibility = View.GONE
            }
            notifyItemChanged()
        }
    }

    /**
     * The validator gets the text, the current focus, whether the call came from user interaction,
     * and whether the text is null or blank. Its state is applied to the input, and the error line
     * is shown only for INVALID. Other states leave the error line untouched, so hiding it is left
     * to the listeners and onBind.
     */
    private fun validate(text: String?, userInteraction: Boolean) {
        val validator = item?.validator
        val hasFocus = metInput.hasFocus()
        val (state, error) = validator.validate(text, hasFocus, userInteraction, text == null || text.isBlank())
        metInput.setState(state, true)
        if (state == ValueState.INVALID) {
            tvError.text = error?.format(ctx)
            tvError.visibility = View.VISIBLE
        }
    }

    /**
     * Only a real change, where null and empty count as equal, is stored and reported. Validation
     * still runs on every call with userInteraction true.
     */
    private fun notifyItemChanged() {
        val item = item ?: return

        val text = metInput.text?.toString()

        // null and empty text are treated as the same value
        if ((item.text != text) && (!(item.text.isNullOrEmpty() && text.isNullOrEmpty()))) {
            item.text = text
            listener.onAction(FieldAction.TextInput(item.name, text))

            item.length?.let {
                // length.first is the minimum, defaulting to 0 when absent; for example, a pair of
                // (null, 50) shows progress against 0 and 50.
                metInput.showInputProgress(it.first ?: 0, it.second, item.text)
            }
        }

        validate(text, true)
    }

    override fun onBind(item: ModeratedStringItem) {
        metInput.setFloatingLabelText(metInput.getString(item.label))
        metInput.setText(item.text, false)
        item.length?.let {
            metInput.showInputProgress(it.first ?: 0, it.second, item.text)
        }

        // The status is matched in lowercase but displayed as given, so "Declined" and "declined"
        // both take the declined style.
        val status = item.status?.lowercase()

        when (status) {
            "checking", "reviewing" -> {
                tvStatus.leftDrawable(R.drawable.ic_tab_moderated_ad)
                tvStatus.setTextColor(tvStatus.context.getColorCompat(R.color.secondary50))

                tvStatus.text = item.status
                tvStatus.visibility = View.VISIBLE
            }
            "approved" -> {
                tvStatus.leftDrawable(R.drawable.ic_ok)
                tvStatus.setTextColor(tvStatus.context.getColorCompat(R.color.text_secondary))

                tvStatus.text = item.status
                // An approved status is styled but kept hidden.
                tvStatus.visibility = View.GONE
            }
            "declined" -> {
                tvStatus.leftDrawable(R.drawable.ic_decline)
                tvStatus.setTextColor(tvStatus.context.getColorCompat(R.color.error50))

                tvStatus.text = item.status
                tvStatus.visibility = View.VISIBLE
            }
            else -> {
                // Unknown statuses show with no icon, and are hidden when null or empty.
                tvStatus.leftDrawable(0)
                tvStatus.setTextColor(tvStatus.context.getColorCompat(R.color.text_secondary))

                tvStatus.text = item.status
                tvStatus.isVisible = !item.status.isNullOrEmpty()
            }
        }

        // Without an item error, the validator runs with userInteraction false. An item error is
        // shown directly and forces the input into the INVALID state.
        if (item.error == null) {
            tvError.visibility = View.GONE
            validate(item.text, false)
        } else {
            tvError.text = item.error?.format(ctx)
            tvError.visibility = View.VISIBLE
            metInput.setState(ValueState.INVALID, false)
        }
    }
}
