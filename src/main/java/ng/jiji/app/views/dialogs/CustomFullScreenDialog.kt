/*
 * Inflates the layout once, as a root that fills a translucent dialog, and wires everything onto
 * that one view. Builder creates the dialog at once and attaches listeners by view id. A button
 * runs its action and then dismisses, while a text input is filled, has its cursor put at the end,
 * and is kept as the source of text. show displays the dialog and returns the same dialog.
 */
package ng.jiji.app.views.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

/**
 * A dialog over the whole screen showing a layout: a tap outside its views closes it. Built with
 * [Builder]: its buttons run their actions and close it (a container given as a button only keeps
 * its taps from closing it), its text input is read back through [text].
 */
class CustomFullScreenDialog(context: Context, @LayoutRes layout: Int) :
    Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {

    /**
     * Inflated with no parent, so the root's own layout attributes are not applied; setContentView
     * gives it the full window instead.
     */
    val contentView: View = LayoutInflater.from(context).inflate(layout, null, false)
    private var input: EditText? = null

    /** The text of the dialog's text input. */
    val text: String
        get() = input?.text?.toString() ?: ""

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(contentView)
        // Only taps that no clickable child takes reach the root and close the dialog.
        contentView.setOnClickListener { dismiss() }
        setCanceledOnTouchOutside(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window is stretched to the whole screen once the dialog is created, so the root
        // covers it edge to edge.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    class Builder(context: Context?, @LayoutRes layout: Int) {

        /**
         * A null context throws IllegalStateException here, before anything is inflated.
         */
        val dialog = CustomFullScreenDialog(checkNotNull(context) { "no context for the dialog" }, layout)

        fun button(@IdRes id: Int, action: View.OnClickListener): Builder = apply {
            // An id not found in the layout is skipped without error.
            dialog.contentView.findViewById<View>(id)?.setOnClickListener { view ->
                action.onClick(view)
                // A ViewGroup passed as a button runs its action but does not dismiss, which is
                // how a container keeps its taps from closing the dialog.
                if (view !is ViewGroup) dialog.dismiss()
            }
        }

        fun textInput(@IdRes id: Int, text: CharSequence?, onAction: TextView.OnEditorActionListener): Builder = apply {
            dialog.contentView.findViewById<EditText>(id)?.let { input ->
                input.setText(text)
                // Puts the cursor after the text; null text gives an empty field and the cursor at
                // 0.
                input.setSelection(input.text.length)
                input.setOnEditorActionListener(onAction)
                // Only the last textInput call is kept as the source of text.
                dialog.input = input
            }
        }

        fun dialogBackground(@DrawableRes background: Int): Builder = apply {
            // Replaces the translucent theme's window background.
            dialog.window?.setBackgroundDrawableResource(background)
        }

        fun show(): CustomFullScreenDialog {
            // The dialog is shown before it is returned, so calls on the returned dialog act on a
            // visible dialog.
            dialog.show()
            return dialog
        }
    }
}
