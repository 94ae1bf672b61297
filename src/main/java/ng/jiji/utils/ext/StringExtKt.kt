/*
 * String helpers for keeping only digits, checking a lot-id pattern, compact HTML parsing,
 * first-letter capitalisation and Base64 encoding without line breaks.
 */
package ng.jiji.utils.ext

import android.text.Spanned
import android.util.Base64
import androidx.core.text.HtmlCompat
import java.util.Locale
import kotlin.text.Regex

fun String.onlyDigits(): String {
    return filter { it.isDigit() }
}

fun String.isLotId(): Boolean {
    // Requires exactly two ASCII letters, a hyphen and 3 to 6 digits: "AB-1234" matches, while
    // "AB-12" and "ABC-123" do not.
    return this.matches(Regex("^[a-zA-Z]{2}-\\d{3,6}$"))
}

fun String.fromHtml(): Spanned {
    return HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT)
}

fun String.capitalizeString(): String {
    // An empty string is returned unchanged.
    if (this.isNotEmpty()) {
        return this.replaceFirstChar { char ->
            if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()
        }
    }
    return this
}

fun String.toBase64(): String {
    return Base64.encodeToString(this.toByteArray(), Base64.NO_WRAP)
}

fun ByteArray.toBase64(): String {
    return Base64.encodeToString(this, Base64.NO_WRAP)
}
