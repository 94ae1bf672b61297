/*
 * Reports which items are completely visible after each vertical scroll, for subclasses to handle
 * in onVisibleItemsChanged. onScrolled reads the range from a linear or staggered layout manager,
 * keeps the last reported range, and calls back only when the range changes.
 */
package ng.jiji.app.ui.adverts.viewholder

import android.util.Range
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class AdvertsListingScrollListener() : RecyclerView.OnScrollListener() {

    /**
     * Last reported range; the (-1, -1) seed means any other first range triggers a callback.
     */
    private var prevVisibleRange = Range(-1, -1)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy == 0) return

        val range = (recyclerView.layoutManager as? LinearLayoutManager)?.let {
            val first = it.findFirstCompletelyVisibleItemPosition()
            val last = it.findLastCompletelyVisibleItemPosition()
            Range(first, last)
        } ?: (recyclerView.layoutManager as? StaggeredGridLayoutManager)?.let {
            // Staggered grids give one position per span, so the smallest first and the largest
            // last cover every span.
            val first = it.findFirstCompletelyVisibleItemPositions(null).min()
            val last = it.findLastCompletelyVisibleItemPositions(null).max()
            Range(first, last)
        } ?: Range(0, 0)

        if (range != prevVisibleRange) {
            prevVisibleRange = range
            // Settling means a fling or a programmatic scroll is finishing, so the flag is false
            // then.
            onVisibleItemsChanged(range, recyclerView.scrollState != RecyclerView.SCROLL_STATE_SETTLING)
        }
    }

    abstract fun onVisibleItemsChanged(range: Range<Int>, scrollControlledByUser: Boolean)
}
