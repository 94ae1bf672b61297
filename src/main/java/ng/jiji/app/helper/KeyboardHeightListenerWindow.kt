/*
 * Measures the soft keyboard height with an invisible popup window that resizes with the keyboard,
 * and reports the value through a callback. Once start shows the popup over the activity's root
 * view, each global layout of the popup compares the bottom of its visible frame with the bottom
 * of the parent's visible frame, or with the display height. It passes that difference, and
 * whether the device is in portrait, to onHeightFound. close dismisses the popup, which ends
 * further reports.
 */
package ng.jiji.app.helper

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import ng.jiji.app.R
import ng.jiji.app.databinding.PopupKeyboardObserverBinding

class KeyboardHeightListenerWindow(private val activity: Activity, private var onHeightFound: ((Int, Boolean) -> Unit)? = null): PopupWindow(activity) {
    private val popupView: PopupKeyboardObserverBinding
    private var parentView: View? = null

    private var keyboardPortraitHeight = 0

    private var keyboardLandscapeHeight = 0

    init {
        val inflater = LayoutInflater.from(activity)
        popupView = PopupKeyboardObserverBinding.inflate(inflater)
        contentView = popupView.root
        // Force the PopupWindow to resize itself when the softwareKeyboard is shown.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        inputMethodMode = INPUT_METHOD_NEEDED
        parentView = activity.findViewById(R.id.activity_view)
            ?: activity.findViewById(android.R.id.content)
        // Zero width and full height, so the popup stays invisible while tracking the visible frame.
        width = 0
        height = WindowManager.LayoutParams.MATCH_PARENT
        // This runs on every layout of the popup; a difference of 0 means no keyboard and is
        // reported as (0, true) in any orientation.
        popupView.root.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            popupView.root.getWindowVisibleDisplayFrame(rect)
            val screenHeight = parentView?.let {
                val r = Rect()
                it.getWindowVisibleDisplayFrame(r)
                r.bottom
            } ?:let {
                val point = Point()
                activity.windowManager.defaultDisplay.getSize(point)
                point.y
            }
            val orientation = screenOrientation
            // For example, a parent frame bottom of 2000 and a popup frame bottom of 1200 report a
            // keyboard height of 800.
            val heightDifference = screenHeight - rect.bottom
            if (heightDifference == 0) {
                if (onHeightFound != null) onHeightFound?.invoke(0, true)
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                keyboardPortraitHeight = heightDifference
                if (onHeightFound != null) onHeightFound?.invoke(heightDifference, true)
            } else {
                keyboardLandscapeHeight = heightDifference
                if (onHeightFound != null) onHeightFound?.invoke(heightDifference, false)
            }
        }
    }

    private val screenOrientation: Int
        get() = activity.resources.configuration.orientation

    fun start() {
        if (!isShowing) {
            // showAtLocation needs a window token, so start does nothing until the parent view is
            // attached and can simply be called again later.
            if (parentView != null && parentView?.windowToken != null) {
                // make sure the parent view has been displayed before we attach the popup.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0)
            }
        }
    }

    fun close() {
        dismiss()
    }
}
