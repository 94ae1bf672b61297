/*
 * Converts dp and sp to pixels using the system display metrics rather than a context, builds
 * YouTube thumbnail URLs from a video id, and formats prices with US-style thousands separators
 * and an optional currency prefix.
 */
@file:JvmName("PrimitivesKt")

package ng.jiji.utils.ext

import android.content.res.Resources
import android.text.Editable
import android.util.TypedValue
import java.util.Locale
import kotlin.math.roundToInt

fun Int.dpToPx(): Int {
    // Rounds the float result to the nearest integer: for example, 3 dp at density 2.625 gives
    // 7.875 and then 8.
    return this.toFloat().dpToPx().roundToInt()
}

fun Float.dpToPx(): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this,
        Resources.getSystem().displayMetrics
    )
}

fun Int.spToPx(): Float {
    return this * Resources.getSystem().displayMetrics.scaledDensity
}

fun String.toYouTubePreviewHQDefaultResolutionUrl(): String {
    return "https://img.youtube.com/vi/$this/hqdefault.jpg"
}

fun String.toYouTubePreviewMaxResolutionUrl(): String {
    return "https://img.youtube.com/vi/$this/maxresdefault.jpg"
}

val Editable?.textValue: String
    get() = this?.toString().orEmpty()

fun Int?.formatPrice(currencySymbol: String = ""): String {
    if (this == null) return ""
    return toLong().formatPrice(currencySymbol)
}

fun Long?.formatPrice(currencySymbol: String = ""): String {
    // A null value gives an empty string. 1234567 gives "1,234,567", and with the symbol "NGN" it
    // gives "NGN 1,234,567".
    return if (this == null) {
        ""
    } else if (currencySymbol.isEmpty()) {
        String.format(Locale.US, "%,d", this)
    } else {
        String.format(Locale.US, "%s %,d", currencySymbol, this)
    }
}
