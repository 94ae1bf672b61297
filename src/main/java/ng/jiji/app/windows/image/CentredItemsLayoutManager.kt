/*
 * Turns unused width into equal padding on both sides: each side gets half the gap between the
 * list's width and itemsWidth. Example: width 1080 and itemsWidth 600 add 240 to each side. With
 * itemsWidth 1200, or before layout when width is 0, the result is negative and is held at 0.
 */
package ng.jiji.app.windows.image

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A horizontal row that centres its items while they are narrower than the list together
 * ([itemsWidth] px); a longer row scrolls from the left as usual.
 */
class CentredItemsLayoutManager(
    context: Context,
    private val itemsWidth: Int
) : LinearLayoutManager(context, HORIZONTAL, false) {

    private fun centringPadding(): Int = ((width - itemsWidth) / 2).coerceAtLeast(0)

    override fun getPaddingLeft(): Int = super.getPaddingLeft() + centringPadding()

    override fun getPaddingRight(): Int = super.getPaddingRight() + centringPadding()
}
