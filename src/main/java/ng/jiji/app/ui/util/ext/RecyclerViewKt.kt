/*
 * Adds divider decorations to a RecyclerView: a tinted drawable between vertical items, or a
 * TopDividerItemDecoration. Each call adds another decoration without removing earlier ones.
 */
package ng.jiji.app.ui.util.ext

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.TopDividerItemDecoration

fun RecyclerView.showBottomDivider(
    @DrawableRes drawableRes: Int = R.drawable.line_divider,
    @ColorRes colorResId: Int = R.color.divider
) {
    val newDividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    // If the drawable resource yields null, no decoration is added.
    ContextCompat.getDrawable(context, drawableRes)?.let {
        DrawableCompat.setTint(it, context.getColorCompat(colorResId))
        newDividerItemDecoration.setDrawable(it)
        addItemDecoration(newDividerItemDecoration)
    }
}

fun RecyclerView.showTopDivider(showFirst: Boolean = true) {
    // showFirst is passed through to TopDividerItemDecoration unchanged.
    addItemDecoration(TopDividerItemDecoration(showFirst))
}
