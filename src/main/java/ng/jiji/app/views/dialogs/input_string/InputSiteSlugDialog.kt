/*
 * A bottom-anchored dialog for editing a slug, with the domain shown as the field's floating
 * label. onCreate fills the field from slug, enables Save only for a non-blank initial value, and
 * shows any initial error. Save hands the dialog itself and the current text to listener. Acting
 * as the TextWatcher, the dialog clears the error and resets the field state on every edit, so an
 * error shown through showError lasts until the next change.
 */
package ng.jiji.app.views.dialogs.input_string

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import ng.jiji.app.R
import ng.jiji.views.edittext.MaterialEditText
import ng.jiji.views.fields.ValueState

class InputSiteSlugDialog(
	context: Context,
	private val slug: String?,
    private val domain: String,
	private val error: String?,
	private val listener: (InputSiteSlugDialog, String) -> Unit
) : Dialog(
	context, R.style.BottomDialogTheme
), TextWatcher {

	private lateinit var saveBtn: Button
	private lateinit var editText: MaterialEditText
	private lateinit var tvError: TextView

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.dialog_input_string)
        tvError = findViewById(R.id.error_text)
        editText = findViewById(R.id.text)
		editText.requestFocus()
        editText.setFloatingLabelText(domain)
        editText.state = if(slug.isNullOrEmpty()) ValueState.UNKNOWN else ValueState.OK
        editText.setShowOkMark(false)
        if(slug != null) {
            editText.setText(slug, false)
        }
        saveBtn = findViewById(R.id.save)
        saveBtn.isEnabled = !slug.isNullOrBlank()
        saveBtn.setOnClickListener {
            listener.invoke(this, editText.text.toString())
        }

		setCanceledOnTouchOutside(true)
        setCancelable(true)
		setupWindow()

		if (error != null) {
			showError(error)
		}

		// The watcher is attached last, so prefilling the text above does not trigger
		// onTextChanged and wipe the initial error or the Save state.
		editText.addTextChangedListener(this)
	}

	private fun setupWindow() {
		val window = window
		if (window != null) {
			val layoutParams = WindowManager.LayoutParams()
			// If copying the current attributes throws, the trace is printed and the default
			// attributes are used, still with bottom gravity and the keyboard forced visible.
			try {
				layoutParams.copyFrom(window.attributes)
			} catch (e: Exception) {
				e.printStackTrace()
			}

			layoutParams.horizontalMargin = 0f
			layoutParams.verticalMargin = 0f
			layoutParams.gravity = Gravity.BOTTOM
			layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            layoutParams.horizontalWeight = 1f

			window.attributes = layoutParams
		}
	}

    /**
     * Uses views bound in onCreate, so it may only be called once the dialog has been created.
     */
    fun showError(error: CharSequence) {
        tvError.visibility = View.VISIBLE
        tvError.text = error
        editText.state = ValueState.INVALID
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) { }
	override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        saveBtn.isEnabled = !text.isNullOrEmpty()
		tvError.visibility = View.GONE
        tvError.text = null
        editText.state = ValueState.UNKNOWN
	}
	override fun afterTextChanged(text: Editable?) { }
}
