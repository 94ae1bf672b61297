/*
 * Kotlin extensions for TextView. They resolve colour, drawable and font resources against the
 * view's own context and change one aspect of the text while keeping the rest.
 */
package ng.jiji.app.views.extensions_view

import android.graphics.Typeface
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import ng.jiji.app.R

fun TextView.setTextColorRes(@ColorRes colorRes: Int) {
    setTextColor(ContextCompat.getColor(context, colorRes))
}

/** Keeps the typeface, bold. */
fun TextView.bold() {
    // This only sets a style flag over the current typeface; where the family has no bold face,
    // the platform fakes one.
    setTypeface(typeface, Typeface.BOLD)
}

/** Keeps the typeface family, not bold nor italic. */
fun TextView.normal() {
    setTypeface(Typeface.create(typeface, Typeface.NORMAL), Typeface.NORMAL)
}

/** Puts the drawable [drawableRes] left of the text (none for null or 0), keeping the others. */
fun TextView.leftDrawable(@DrawableRes drawableRes: Int?) {
    // The relative order is start, top, end, bottom, so in a right-to-left layout the drawable
    // lands on the right.
    val drawables = compoundDrawablesRelative
    val left = drawableRes?.takeIf { it != 0 }?.let { ContextCompat.getDrawable(context, it) }
    setCompoundDrawablesRelativeWithIntrinsicBounds(left, drawables[1], drawables[2], drawables[3])
}

/** Sets the app's Roboto font, keeping the text style (bold, italic). */
fun TextView.initRobotoTypeface() {
    val style = typeface?.style ?: Typeface.NORMAL
    ResourcesCompat.getFont(context, R.font.ff_roboto)?.let { setTypeface(it, style) }
}
