/*
 * Shows a withdrawal prompt anchored to the bottom of the screen, with an OK loading button and a
 * button that dismisses it. The caller must pass the OK button's listener through `withListener`
 * before the dialog is created, because `onCreate` reads that lateinit field. Once the request
 * finishes, `showWithdrawResult` swaps the prompt for the result. It needs `binding`, so it works
 * only after `onCreate` has run.
 */
package ng.jiji.app.ui.balance

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import ng.jiji.app.R
import ng.jiji.app.databinding.DialogWithdrawBinding
import ng.jiji.app.views.buttons.OnClickListenerLoadingButton

class WithdrawDialog(context: Context, @StyleRes themeRes: Int) : Dialog(context, themeRes) {

    private lateinit var binding: DialogWithdrawBinding
    /**
     * Assigned by `withListener` and read once in `onCreate`.
     */
    private lateinit var listener: OnClickListenerLoadingButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DialogWithdrawBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Throws an uninitialized-property error if `withListener` was not called before the
        // dialog was created.
        binding.okBtn.setListener(listener)
        binding.notNowBtn.setOnClickListener { dismiss() }
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        setupWindow()
    }

    /**
     * Returns `this` so it chains, for example `WithdrawDialog(ctx,
     * theme).withListener(l).show()`.
     */
    fun withListener(listener: OnClickListenerLoadingButton): WithdrawDialog {
        this.listener = listener
        return this
    }

    fun showWithdrawResult(message: String, isError: Boolean) {
        binding.run {
            // Hides the dismiss option, leaving OK as the only way forward besides cancelling.
            notNowBtn.visibility = View.GONE
            withdrawDialogDescription.run {
                // For example, `isError = true` shows the message in `error50`; otherwise it uses
                // `text_primary`.
                setTextColor(ContextCompat.getColor(context, if (isError) R.color.error50 else R.color.text_primary))
                text = message
            }
            // Takes the OK button out of its loading state, with a green ripple and the OK label.
            okBtn.setLoadedState(R.drawable.ripple_green_r3_dgreen, context.getString(R.string.ok_upper))
        }
    }

    // Pins the dialog to the bottom of the screen and resizes it with the soft keyboard
    private fun setupWindow() {
        window?.let { window ->
            val wlp = WindowManager.LayoutParams()
            // If copying fails, the error is only printed and the window gets the default params
            // with the overrides below.
            try { wlp.copyFrom(window.attributes) }catch (e: Exception) { e.printStackTrace() }
            wlp.horizontalMargin = 0f
            wlp.verticalMargin = 0f
            wlp.gravity = Gravity.BOTTOM
            wlp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            wlp.horizontalWeight = 1f
            window.attributes = wlp
        }
    }
}
