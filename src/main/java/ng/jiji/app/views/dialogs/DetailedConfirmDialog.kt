/*
 * Builds and shows a platform AlertDialog whose body is a padded TextView; the title is set only
 * when it is not empty, and each button only when it was given. The buttons get no dialog listener
 * while the dialog is built. After show(), each one gets a View click listener that first
 * dismisses the dialog and then runs its action, so show() has to come last in the chain.
 */
package ng.jiji.app.views.dialogs

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.widget.TextView

/**
 * A confirmation with a title, a longer text and up to two buttons (yes, no); a button closes the
 * dialog and runs its action.
 */
class DetailedConfirmDialog private constructor() {

    class Builder(
        private val context: Context,
        private val textAlignCenter: Boolean
    ) {
        private var title: CharSequence? = null
        private var text: CharSequence? = null
        private var yes: Pair<CharSequence, View.OnClickListener>? = null
        private var no: Pair<CharSequence, View.OnClickListener>? = null

        fun title(title: CharSequence?): Builder = apply { this.title = title }

        fun text(text: CharSequence?): Builder = apply { this.text = text }

        fun yesButton(title: CharSequence, action: View.OnClickListener): Builder =
            apply { yes = title to action }

        fun noButton(title: CharSequence, action: View.OnClickListener): Builder =
            apply { no = title to action }

        fun show(): AlertDialog {
            // 24dp in pixels. At density 2.0 this gives 48px at the sides, 24px at the top and
            // none at the bottom.
            val padding = (24 * context.resources.displayMetrics.density).toInt()
            val message = TextView(context).apply {
                text = this@Builder.text
                gravity = if (textAlignCenter) Gravity.CENTER_HORIZONTAL else Gravity.START
                setPadding(padding, padding / 2, padding, 0)
            }
            val dialog = AlertDialog.Builder(context)
                .apply { if (!title.isNullOrEmpty()) setTitle(title) }
                .setView(message)
                .apply { yes?.let { (label, _) -> setPositiveButton(label, null) } }
                .apply { no?.let { (label, _) -> setNegativeButton(label, null) } }
                .create()
            dialog.show()
            // The buttons are bound only after show(), because getButton gives the buttons of a
            // shown dialog. A button that was never added is skipped by the early return in bind.
            bind(dialog, DialogInterface.BUTTON_POSITIVE, yes)
            bind(dialog, DialogInterface.BUTTON_NEGATIVE, no)
            return dialog
        }

        private fun bind(dialog: AlertDialog, which: Int, button: Pair<CharSequence, View.OnClickListener>?) {
            button ?: return
            dialog.getButton(which)?.setOnClickListener { view ->
                dialog.dismiss()
                button.second.onClick(view)
            }
        }
    }
}
