/*
 * Gives a view a stroke-only background, converting the width from dp to whole pixels.
 */
package ng.jiji.app.pages.base.adapter.state_view

import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.annotation.ColorInt

import ng.jiji.utils.ext.dpToPx

/**
 * Draws the view's background as an outline [width] dp wide in [color], over a clear inside; a
 * width of 0 leaves the view with no background.
 */
fun View.setOutline(width: Float, @ColorInt color: Int) {
    background = if (width <= 0f) {
        null
    } else {
        GradientDrawable().apply {
            setColor(android.graphics.Color.TRANSPARENT)
            // Rounding is raised to at least 1 px, so a positive width such as 0.2 dp, which
            // rounds to 0, still draws a hairline.
            setStroke(Math.round(width.dpToPx()).coerceAtLeast(1), color)
        }
    }
}
