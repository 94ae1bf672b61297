package ng.jiji.app.ui.view

import android.content.Context
import android.view.WindowManager
import android.widget.PopupWindow

/**
 * Dims what lies behind the shown popup window by [amount] (0 clear, 1 black). Call it after
 * showing the popup: its window exists only then.
 */
fun PopupWindow.dimBehind(amount: Float = 0.3f) {
    val container = contentView?.rootView ?: return
    val params = container.layoutParams as? WindowManager.LayoutParams ?: return
    val windowManager = container.context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return
    params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
    params.dimAmount = amount
    windowManager.updateViewLayout(container, params)
}
