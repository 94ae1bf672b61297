/*
 * Builds a DividerItemDecoration for vertical lists whose divider drawable is tinted with the
 * divider colour.
 */
package ng.jiji.app.ui.base.adapter

import android.content.Context

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DividerItemDecoration

import ng.jiji.app.R

/**
 * A divider line (R.drawable.line_divider tinted in the divider colour) under every row of a
 * vertical list.
 */
class BottomDividerItemDecoration(
    context: Context
) : DividerItemDecoration(context, VERTICAL) {

    init {
        // mutate gives this decoration its own drawable state, so the tint does not reach other
        // users of the same drawable; if the drawable cannot be loaded, the decoration keeps its
        // default divider.
        ContextCompat.getDrawable(context, R.drawable.line_divider)?.mutate()?.let {
            DrawableCompat.setTint(it, ContextCompat.getColor(context, R.color.divider))
            setDrawable(it)
        }
    }
}
