/*
 * Insets every item by horizontalMarginPx on the left and on the right and leaves top and bottom
 * at zero. Two adjacent items are therefore twice the margin apart: 16 px for a margin of 8.
 */
package ng.jiji.app.pages.auction.checklist

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps [horizontalMarginPx] free on both sides of every page of a horizontal pager, so the
 * neighbouring pages peek in beside the current one.
 */
class HorizontalMarginItemDecoration(
    private val horizontalMarginPx: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = horizontalMarginPx
        outRect.left = horizontalMarginPx
    }
}
