/*
 * Turns HTML into text whose links call back into the app. Each parsed URLSpan is swapped for a
 * ClickableSpan over the same range, restyled, and given to the TextView with link movement
 * enabled.
 */
package ng.jiji.app.ui.util.ext

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.text.HtmlCompat

/**
 * Shows [html] with its links drawn in [linkColor] (not underlined); a click on a link hands its
 * url to [onLinkClick] instead of opening it.
 */
fun TextView.setLinkifiedHtml(html: String, @ColorInt linkColor: Int, onLinkClick: (String) -> Unit) {
    val spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
    val text = SpannableStringBuilder(spanned)
    // Each URLSpan is removed and replaced, so the default handling never opens a browser.
    for (urlSpan in text.getSpans(0, text.length, URLSpan::class.java)) {
        val start = text.getSpanStart(urlSpan)
        val end = text.getSpanEnd(urlSpan)
        // The original flags are reused. A zero value falls back to exclusive-exclusive, so the
        // range is still set with valid flags.
        val flags = text.getSpanFlags(urlSpan)
        text.removeSpan(urlSpan)
        text.setSpan(object : ClickableSpan() {
            // The removed span still holds its url, which is read at click time.
            override fun onClick(widget: View) = onLinkClick(urlSpan.url)

            override fun updateDrawState(ds: TextPaint) {
                ds.color = linkColor
                ds.isUnderlineText = false
            }
        }, start, end, if (flags != 0) flags else Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    // trailing newlines of the last paragraph would add empty lines under the text
    while (text.isNotEmpty() && text[text.length - 1] == '\n') {
        text.delete(text.length - 1, text.length)
    }
    setText(text)
    // Without LinkMovementMethod, taps never reach the ClickableSpans.
    movementMethod = LinkMovementMethod.getInstance()
}
