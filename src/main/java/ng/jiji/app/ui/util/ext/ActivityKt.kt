/*
 * Window helpers for an Activity. fullscreen lets content draw into the display cutout and under
 * the system bars, then hides those bars until the user swipes them back. setStatusBarColor
 * resolves a color resource and applies it to the status bar.
 */
package ng.jiji.app.ui.util.ext

import android.app.Activity
import android.os.Build
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

fun Activity.fullscreen() {
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
		window.attributes.layoutInDisplayCutoutMode =
			WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
	}
	
	// Lays the content out edge to edge instead of insetting it by the system bars.
	WindowCompat.setDecorFitsSystemWindows(window, false)
	
	val windowInsetsController =
		WindowInsetsControllerCompat(window, window.decorView)
	windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
	windowInsetsController.systemBarsBehavior =
		WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
}

fun Activity.setStatusBarColor(@ColorRes colorResId: Int) {
	window?.statusBarColor = getColorCompat(colorResId)
}
