/*
 * Reads and restores RecyclerView scroll state for linear and staggered-grid layout managers.
 * exactPosition captures the first visible item and its top offset below the padding, and writing
 * it back jumps to that spot. smoothPosition reads its index from exactPosition and, when set,
 * animates to an index with a scroller that takes twice as long per pixel and aligns the target to
 * the top. Any other layout manager gives 0 or null on read and is ignored on write.
 */
package ng.jiji.utils.ext

import android.content.Context
import android.content.res.Resources
import android.graphics.PointF
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

val RecyclerView.ViewHolder.ctx: Context
    get() = itemView.context

val RecyclerView.ViewHolder.res: Resources
    get() = itemView.resources

/**
 * For staggered grids this takes the smallest of the first visible positions across the spans. An
 * empty array, or any other manager, gives 0. An empty linear list returns
 * RecyclerView.NO_POSITION (-1).
 */
val RecyclerView.firstVisiblePosition: Int
    get() = when (layoutManager) {
        is LinearLayoutManager -> {
            (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        }
        is StaggeredGridLayoutManager -> {
            (layoutManager as StaggeredGridLayoutManager)
                .findFirstVisibleItemPositions(null).minOrNull() ?: 0
        }
        else -> {
            0
        }
    }

var RecyclerView.exactPosition: Pair<Int, Int>?
    get() {
        return when (val layoutManager = (layoutManager)) {
            is LinearLayoutManager -> {
                // The offset is the child's top minus the top padding, so it is negative when the
                // item is partly scrolled off. If no view exists at that position, as with -1 in
                // an empty list, the result is null.
                layoutManager.findFirstVisibleItemPosition().let { position ->
                    layoutManager.findViewByPosition(position)?.let { view ->
                        position to view.top - paddingTop
                    }
                }
            }
            is StaggeredGridLayoutManager -> {
                // Only the first span's position is used here, unlike firstVisiblePosition, which
                // takes the minimum across spans.
                layoutManager.findFirstVisibleItemPositions(null).let { positions ->
                    layoutManager.findViewByPosition(positions[0])?.let { view ->
                        positions[0] to view.top - paddingTop
                    }
                }
            }
            else -> {
                null
            }
        }
    }
    set(value) {
        // A null value leaves the scroll unchanged. scrollToPositionWithOffset measures the offset
        // from the padded start edge, matching the getter, so a value that is read and then
        // written back restores the same view.
        if (value != null) {
            when (layoutManager) {
                is LinearLayoutManager -> {
                    (layoutManager as LinearLayoutManager)
                        .scrollToPositionWithOffset(value.first, value.second)
                }
                is StaggeredGridLayoutManager -> {
                    (layoutManager as StaggeredGridLayoutManager)
                        .scrollToPositionWithOffset(value.first, value.second)
                }
            }
        }
    }

/**
 * Reads 0 when exactPosition is null.
 */
var RecyclerView.smoothPosition: Int
    get() = exactPosition?.first ?: 0
    set(value) {
        when (val layoutManager = layoutManager) {
            is LinearLayoutManager -> {
                // The scroll vector comes from the layout manager, so the scroller knows which
                // direction the target lies in.
                val smoothScroller = object : LinearSmoothScroller(context) {
                    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                        return layoutManager.computeScrollVectorForPosition(targetPosition)
                    }

                    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                        // The base value is milliseconds per pixel, so doubling it halves the
                        // scroll speed.
                        return super.calculateSpeedPerPixel(displayMetrics) * 2
                    }

                    override fun getVerticalSnapPreference(): Int {
                        // Stops with the target's top edge aligned to the list's top.
                        return SNAP_TO_START
                    }
                }
                smoothScroller.targetPosition = value
                layoutManager.startSmoothScroll(smoothScroller)
            }
            is StaggeredGridLayoutManager -> {
                // Same scroller as in the linear branch. The target index is passed through
                // without any bounds check.
                val smoothScroller = object : LinearSmoothScroller(context) {
                    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                        return layoutManager.computeScrollVectorForPosition(targetPosition)
                    }

                    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                        return super.calculateSpeedPerPixel(displayMetrics) * 2
                    }

                    override fun getVerticalSnapPreference(): Int {
                        return SNAP_TO_START
                    }
                }
                smoothScroller.targetPosition = value
                layoutManager.startSmoothScroll(smoothScroller)
            }
        }
    }
