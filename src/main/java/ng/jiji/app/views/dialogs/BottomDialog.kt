/*
 * Shows a caller-supplied view as a bottom sheet over a dimmed, full-screen backdrop. onCreate
 * configures the window before setContentView, places the content into the dialog_bottom layout,
 * and caps its width on wide screens. onStart then stretches the window to fill the screen.
 * Tapping the dim_bg view cancels the dialog, so the content view gets a no-op click handler that
 * keeps its own taps from reaching that backdrop.
 */
package ng.jiji.app.views.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout

import ng.jiji.app.R
import ng.jiji.utils.ext.dpToPx

open class BottomDialog(
    context: Context,
    private val dialogContentView: View
) : Dialog(context, R.style.BottomDialogTheme) {

    private var contentLayout: ViewGroup? = null
    private var dimBackgroundView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        setContentView(R.layout.dialog_bottom)
        contentLayout = findViewById(R.id.dialog_layout)
        dimBackgroundView = findViewById(R.id.dim_bg)
        dimBackgroundView?.setOnClickListener { cancel() }
        contentLayout?.addView(dialogContentView)

        val displayMetrics = context.resources.displayMetrics
        val maxWidthPx = 600.dpToPx()
        // Width cap, with maxWidthPx of 1200 as an example: a 1080-pixel screen gives 1134, which
        // is not above the cap, so the layout keeps its XML params. A 1200-pixel screen gives
        // 1260, so the content is fixed at 1200 pixels and centred at the bottom.
        if (displayMetrics.widthPixels * 1.05 > maxWidthPx) {
            contentLayout?.layoutParams = FrameLayout.LayoutParams(
                maxWidthPx,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            )
        }

        // prevent click letting through
        if (!dialogContentView.hasOnClickListeners()) {
            dialogContentView.setOnClickListener { }
        }
        // get rid of focus from EditText input
        findViewById<View>(R.id.view_to_get_focus).requestFocus()
    }

    override fun onStart() {
        super.onStart()
        resizeFullScreen()
    }

    private fun setupWindow() {
        // requestWindowFeature must run before content is set, which is why setupWindow comes
        // before setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window?.setDecorFitsSystemWindows(true)
        } else {
            @Suppress("DEPRECATION")
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
        )
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_DIM_BEHIND,
            WindowManager.LayoutParams.FLAG_DIM_BEHIND
        )
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.decorView?.setBackgroundResource(android.R.color.transparent)
        window?.setDimAmount(0.7f)
    }

    private fun resizeFullScreen() {
        val window = window
        if (window != null) {
            // Copying the current attributes keeps the flags and dim amount set in setupWindow, so
            // only width and height change. Filling the screen lets the backdrop view receive taps
            // anywhere outside the content.
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(window.attributes)
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = layoutParams
        }
    }
}
