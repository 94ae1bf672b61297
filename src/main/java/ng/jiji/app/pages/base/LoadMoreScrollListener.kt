/*
 * Calls onLoadMore when a list nears its end. After each scroll-state change it reads the item
 * count and last visible position from the layout manager and compares their gap with a threshold.
 * The layout manager must match the constructor flag, or the cast fails.
 */
package ng.jiji.app.pages.base

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class LoadMoreScrollListener(private val staggeredGrid: Boolean = false) :
    RecyclerView.OnScrollListener() {
    companion object {
        const val VISIBLE_THRESHOLD = 5
    }

    private var lastVisibleItemPosition = 0
    private var itemCount = 0

    abstract fun onLoadMore()
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (staggeredGrid) {
            val manager: StaggeredGridLayoutManager = recyclerView.layoutManager as StaggeredGridLayoutManager
            itemCount = manager.itemCount
            // Each span reports its own last visible position; the largest is used.
            lastVisibleItemPosition = manager.findLastVisibleItemPositions(null).max()
        } else {
            val manager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            itemCount = manager.itemCount
            lastVisibleItemPosition = manager.findLastVisibleItemPosition()
        }
        // With 40 items and position 35 last visible the gap is 5, so it loads; an empty list
        // never loads. Each qualifying state change calls onLoadMore again.
        if (itemCount > 0 && itemCount - lastVisibleItemPosition <= VISIBLE_THRESHOLD) {
            onLoadMore()
        }
    }
}
