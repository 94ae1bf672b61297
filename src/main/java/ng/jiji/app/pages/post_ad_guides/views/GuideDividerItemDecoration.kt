/*
 * getItemOffsets reserves size pixels after every item except the last, and onDraw paints a
 * rectangle into exactly that gap, so both must use the same position test. The line starts at the
 * child's bottom or right edge and spans the list inside its padding. Neither override calls the
 * superclass, so DividerItemDecoration's own drawable is never drawn or measured.
 */
package ng.jiji.app.pages.post_ad_guides.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R

/**
 * A thin line between the guides of the list (none after the last one), across the list for a
 * vertical list, top to bottom for a horizontal one.
 */
class GuideDividerItemDecoration(context: Context?, private val orientation: Int) :
    DividerItemDecoration(requireNotNull(context), orientation) {

    /**
     * Screen density is truncated to a whole number of pixels, with a minimum of 1; e.g. 2.75
     * gives 2 and 0.75 gives 1.
     */
    private val size = context?.resources?.displayMetrics?.density?.let { maxOf(1, it.toInt()) } ?: 1
    private val paint = Paint().apply {
        color = context?.let { ContextCompat.getColor(it, R.color.neutral10) } ?: 0x1F000000
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With no adapter, last is -1, so every position is at least last and no gaps are
        // reserved.
        val last = (parent.adapter?.itemCount ?: 0) - 1
        // Views without an adapter position, such as ones being removed, get no gap; the last item
        // gets none either.
        if (position == RecyclerView.NO_POSITION || position >= last) {
            outRect.setEmpty()
        } else if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, size)
        } else {
            outRect.set(0, 0, size, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // Uses the same test as getItemOffsets, so a line is drawn only where a gap was
            // reserved.
            if (position == RecyclerView.NO_POSITION || position >= last) continue
            // Drawn in onDraw, which runs before the children are drawn, so an item overlapping
            // the gap covers the line.
            if (orientation == RecyclerView.VERTICAL) {
                val top = child.bottom.toFloat()
                c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + size, paint)
            } else {
                val left = child.right.toFloat()
                c.drawRect(left, parent.paddingTop.toFloat(), left + size, (parent.height - parent.paddingBottom).toFloat(), paint)
            }
        }
    }
}
