package ng.jiji.app.ui.util.ext

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import androidx.core.view.WindowCompat
import kotlin.math.max

internal fun Window.setSoftInputModeCompat(rootView: View?, adjustWindowMode: Int) {
    // The inset-based path runs only on API 30+ with a root view. Everything else falls back to
    // the plain soft input mode.
    if (rootView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        if (adjustWindowMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
            // Emulate adjustResize by padding the root view with the IME and system bar insets
            rootView.setOnApplyWindowInsetsListener { _, windowInsets ->
                val imeInsets = windowInsets.getInsets(WindowInsets.Type.ime())
                val systemBarInsets = windowInsets.getInsets(WindowInsets.Type.systemBars())

                rootView.setPadding(
                    systemBarInsets.left,
                    systemBarInsets.top,
                    systemBarInsets.right,
                    max(imeInsets.bottom, systemBarInsets.bottom)
                )

                rootView.onApplyWindowInsets(windowInsets)
            }
            WindowCompat.setDecorFitsSystemWindows(this, false)
            // A page with another mode may have replaced it; it is set back here.
            setSoftInputMode(adjustWindowMode)
        } else {
            // Other modes remove the listener and the padding, hand inset fitting back to the
            // decor and apply the requested mode.
            rootView.setOnApplyWindowInsetsListener(null)
            rootView.setPadding(0, 0, 0, 0)
            WindowCompat.setDecorFitsSystemWindows(this, true)
            setSoftInputMode(adjustWindowMode)
        }
    } else {
        setSoftInputMode(adjustWindowMode)
    }
}
