/*
 * Reports to a callback when a RecyclerView moves onto or off its first item. The check runs only
 * when the scroll state changes, not on every scroll step.
 */
package ng.jiji.app.pages.base

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class ScrolledToTopListener(
    private val staggeredGrid: Boolean = false,
    private val atTopChanged: (atTop: Boolean) -> Unit
) : RecyclerView.OnScrollListener() {

    /**
     * Starts true, so the first callback comes when the list leaves the top. A repeated state is
     * never reported twice in a row.
     */
    private var atTop = true

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // isTop is null when the layout manager is not the expected type, and then nothing
        // changes. For a staggered grid the smallest first position over all spans is used, and an
        // empty array counts as top.
        val isTop = if (staggeredGrid) {
            (recyclerView.layoutManager as? StaggeredGridLayoutManager)?.findFirstVisibleItemPositions(null)?.let { first ->
                (first.minOrNull() ?: 0).let { firstVisible ->
                    firstVisible <= 0
                }
            }
        } else {
            (recyclerView.layoutManager as? LinearLayoutManager)?.let {
                val firstVisible = it.findFirstVisibleItemPosition()
                // A position of -1, meaning no item is visible, also counts as top.
                firstVisible <= 0
            }
        }

        if (isTop != null && atTop != isTop) {
            atTop = isTop
            atTopChanged(atTop)
        }
    }
}
