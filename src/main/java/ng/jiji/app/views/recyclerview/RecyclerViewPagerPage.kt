/*
 * Adds scrolling back to the top to RecyclerViewPage. The list is looked up once, at construction,
 * in the page's own layout.
 */
package ng.jiji.app.views.recyclerview

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.views.recyclerview.RecyclerViewPage

/**
 * A page of a tree picker's pager: one level's list, which can be filled scrolled back to its top.
 */
class RecyclerViewPagerPage<Item, VH : RecyclerView.ViewHolder>(context: Context) : RecyclerViewPage<Item, VH>(context) {

    /**
     * The page's layout must contain a RecyclerView with this id.
     */
    private val list: RecyclerView = findViewById(ng.jiji.views.R.id.list)

    /** Shows the items; with rollUpFirst the list starts again at its first item. */
    fun setItems(items: List<Item>, rollUpFirst: Boolean) {
        setItems(items)
        if (rollUpFirst) {
            // Scrolls only after the new items are set, so position 0 is the first of the new
            // list. The jump has no animation.
            scrollToTop()
        }
    }

    fun scrollToTop() {
        list.scrollToPosition(0)
    }
}
