/*
 * Draws thin frame lines over list items whose view type is in a given list, and shifts those
 * items by half a line so that neighbours overlap. getItemOffsets runs during layout and records
 * in topEdgePositions which adapter positions start a block. onDrawOver then reads that set to
 * decide whether to draw each item's top line, so it relies on offsets having been computed for
 * the visible positions first.
 */
package ng.jiji.app.ui.base.adapter

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.collection.ArraySet
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.roundToInt

import ng.jiji.utils.ext.dpToPx

class FrameItemDecoration(
	dividerColor: Int,
	private val viewTypesWithDividers: List<Int> = emptyList(),
	private val showTopBlockDivider: Boolean = false,
) : RecyclerView.ItemDecoration() {

	private val thickness = 1.dpToPx().toFloat()
	private val paint = Paint().apply {
		style = Paint.Style.STROKE
		strokeWidth = thickness
		color = dividerColor
	}

	// adapter positions of items that start a block of framed items
	private var topEdgePositions: ArraySet<Int> = ArraySet()

	override fun getItemOffsets(
		outRect: Rect,
		view: View,
		parent: RecyclerView,
		state: RecyclerView.State
	) {
		super.getItemOffsets(outRect, view, parent, state)

		if (parent.getViewTypeFor(view) in viewTypesWithDividers) {
			// Half the stroke, so a 3 px stroke gives round(1.5) = 2. Negative values make the
			// item overlap its neighbour by that much.
			val offset: Int = (thickness / 2).roundToInt()
			outRect.left = -offset
			outRect.bottom = -offset
			outRect.right = if (parent.isRightEdge(view)) -offset else offset
			val topEdge = parent.isTopEdge(view, viewTypesWithDividers)
			if (topEdge) {
				// Each position is added or removed every time offsets are taken, so the set
				// follows items that move or change type.
				topEdgePositions.add(parent.getChildAdapterPosition(view))
			} else {
				topEdgePositions.remove(parent.getChildAdapterPosition(view))
			}
			outRect.top = if (topEdge) {
				if (showTopBlockDivider) offset else -offset
			} else {
				offset
			}
		}
	}

	override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
		for (view in parent.children) {
			val position = parent.getChildAdapterPosition(view)

			if (parent.getViewTypeFor(view) in viewTypesWithDividers) {
				val left = view.left.toFloat()
				val top = view.top.toFloat()
				val right = view.right.toFloat()
				val bottom = view.bottom.toFloat()
				// Block starts get a top line only when showTopBlockDivider is set, while every
				// framed item gets its right line.
				if (position in topEdgePositions) {
					if (showTopBlockDivider) {
						c.drawLine(left, top, right, top, paint)
					}
				} else {
					c.drawLine(left, top, right, top, paint)
				}
				c.drawLine(right, top, right, bottom, paint)
			}
		}
	}
}
