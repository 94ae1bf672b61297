/*
 * Extension helpers that tell an item decoration what view type a child has and whether it sits on
 * the top or right edge of a block. Grid, staggered grid and linear layout managers each have
 * their own rules. Unbound children and any other layout manager report false for both edges.
 */
@file:JvmName("FrameItemDecorationKt")

package ng.jiji.app.ui.base.adapter

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import kotlin.math.min

import ng.jiji.app.ui.util.notContains

// returns NO_POSITION for views that are not bound to an adapter position
fun RecyclerView.getViewTypeFor(view: View): Int {
	val position = getChildAdapterPosition(view)
	return if (position != RecyclerView.NO_POSITION) {
		(adapter!!).getItemViewType(position)
	} else {
		position
	}
}

fun RecyclerView.isTopEdge(view: View, viewTypes: List<Int>?): Boolean {
	val position = getChildAdapterPosition(view)
	if (position == RecyclerView.NO_POSITION) {
		return false
	}

	when (val layoutManager = layoutManager) {
		is GridLayoutManager -> {
			val totalSize = adapter?.itemCount ?: 0
			val spanSize: Int = layoutManager.spanSizeLookup.getSpanSize(position)
			val spansCount: Int = layoutManager.spanCount
			// This is the number of items per row at this span size, capped by the item count. For
			// example, 4 spans with span size 2 give 2, so positions 0 and 1 are top-row items.
			val size: Int = min(totalSize, spansCount / spanSize)

			val position0 = (0 until size).any { position == it }
			// Otherwise an item is a top edge when any of the size items before it has a type
			// outside viewTypes. A null viewTypes makes this part false.
			val positionN = (1..size).any {
				val pos = position - it
				if (pos < 0) false else adapter?.getItemViewType(pos)?.let {
					viewTypes?.notContains(it) ?: false
				} ?: false
			}

			return position0 || positionN
		}

		is StaggeredGridLayoutManager -> {
			// Looks back spanCount items, or fewer for a small adapter. Position 0 yields false
			// because it has no earlier item.
			val size: Int = min(adapter?.itemCount ?: 0, layoutManager.spanCount)

			return (1..size).any {
				val pos = position - it
				if (pos < 0) false else adapter?.getItemViewType(pos)?.let {
					viewTypes?.notContains(it) ?: false
				} ?: false
			}
		}

		is LinearLayoutManager -> {
			val position0 = position == 0
			val positionN = position - 1 >= 0 && adapter?.getItemViewType(position - 1).let {
				(it != null) && (viewTypes?.notContains(it) ?: false)
			}

			return position0 || positionN
		}

		else -> return false
	}
}

fun RecyclerView.isRightEdge(view: View): Boolean {
	val position = getChildAdapterPosition(view)
	if (position == RecyclerView.NO_POSITION) {
		return false
	}

	when (val layoutManager = layoutManager) {
		is GridLayoutManager -> {
			val spanCount = layoutManager.spanCount
			// True for positions that are multiples of spanCount, such as 0, 2 and 4 with two
			// spans. Span sizes are ignored.
			val result = position % spanCount == 0

			return result
		}

		is StaggeredGridLayoutManager -> {
			val layoutParams =
				view.layoutParams as StaggeredGridLayoutManager.LayoutParams
			val spanIndex = layoutParams.spanIndex
			val spanCount = layoutManager.spanCount
			val result = spanIndex == spanCount - 1

			return result
		}

		is LinearLayoutManager -> {
			val total = adapter?.itemCount ?: 0
			// An empty adapter counts as a right edge; otherwise only the last position does.
			val result = total == 0 || position == total - 1

			return result
		}

		else -> return false
	}
}
