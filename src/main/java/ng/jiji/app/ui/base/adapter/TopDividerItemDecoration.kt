/*
 * Item decoration that reserves space above each row and paints a divider there in the divider
 * colour. The line spans the list's width minus its horizontal padding. getItemOffsets and onDraw
 * both ask hasDivider, so the reserved space and the drawn line always agree.
 */
package ng.jiji.app.ui.base.adapter

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import ng.jiji.app.R
import ng.jiji.utils.ext.dpToPx

/**
 * Draws a one-dp divider line above every row; above the first row only when [showFirst] is set.
 */
class TopDividerItemDecoration(
    private val showFirst: Boolean = true
) : RecyclerView.ItemDecoration() {

    private val thickness = 1.dpToPx()
    private val paint = Paint()

    /**
     * A child with no adapter position gets no divider; with showFirst false, position 0 gets none
     * either.
     */
    private fun hasDivider(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)
        return position != RecyclerView.NO_POSITION && (showFirst || position > 0)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, if (hasDivider(parent, view)) thickness else 0, 0, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        paint.color = ContextCompat.getColor(parent.context, R.color.divider)
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        for (view in parent.children) {
            if (!hasDivider(parent, view)) continue
            // The line fills the gap just above the view's top and follows translationY, so it
            // moves with a row that is being animated.
            val bottom = view.top + view.translationY
            c.drawRect(left, bottom - thickness, right, bottom, paint)
        }
    }
}
