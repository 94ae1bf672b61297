/*
 * Adds a dim behind an already shown popup by editing the flags of the popup's own window.
 */
package ng.jiji.app.ui.view

import android.content.Context
import android.view.WindowManager
import android.widget.PopupWindow

/**
 * Dims the window under a popup that is showing, by [amount] (0 clear, 1 black), as a dialog
 * does. A popup that is not showing (its window has no window layout yet) is left as it is.
 */
fun PopupWindow.dimBehind(amount: Float = 0.3f) {
    val root = contentView?.rootView ?: return
    val params = root.layoutParams as? WindowManager.LayoutParams ?: return
    // Only FLAG_DIM_BEHIND is added. The other flags are kept.
    params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
    params.dimAmount = amount
    val windowManager = root.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // The window has already been laid out, so the changed params take effect only through
    // updateViewLayout.
    windowManager.updateViewLayout(root, params)
}
