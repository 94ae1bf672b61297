/*
 * Fragment helpers that hide the soft keyboard and work out how many list columns fit the screen
 * width.
 */
package ng.jiji.app.ui.util.ext

import android.content.Context
import android.content.res.Resources
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import ng.jiji.app.R

/**
 * Does nothing when the fragment has no activity or no view holds focus.
 */
fun Fragment.hideSoftKeyboard() {
    activity?.currentFocus?.let { view ->
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.let {
            it.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}

@Deprecated("use getColumnCount(listStyle: String)")
fun Fragment.getColumnCount(): Int {
    return (Resources.getSystem().displayMetrics.widthPixels /
            resources.getDimension(R.dimen.list_column_min_width).toInt())
                .coerceAtLeast(2)
}

fun Fragment.getColumnCount(listStyle: String): Int {
    // Divides the full display width, not the window width, by the minimum column width, with at
    // least 2 columns. For example, 1080 px / 300 px gives 3. Any other style gives 1.
    return if (listStyle == "gallery") {
        (Resources.getSystem().displayMetrics.widthPixels /
                resources.getDimension(R.dimen.list_column_min_width).toInt())
                    .coerceAtLeast(2)
    } else {
        1
    }
}

/**
 * The number of columns of a gallery-style list on this screen.
 */
val Fragment.columnCount: Int
    /**
     * The JvmName avoids a JVM signature clash with the getColumnCount() overload.
     */
    @JvmName("getGalleryColumnCount")
    get() = getColumnCount("gallery")
