/*
 * Runs once, after the text attribute value has been laid out. It shows the "show more" control
 * when the text has too many lines or its last line is ellipsized.
 */
package ng.jiji.app.ui.advert

import android.view.View
import android.view.ViewTreeObserver

internal class TextAttributeGlobalLayoutListener(
    private val holder: AdvertItemsAdapter.TextAttributeViewHolder
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        holder.binding.tvValue.layout?.apply {
            if (lineCount > AdvertItemsAdapter.TEXT_ATTR_MAX_LINES_COUNT || getEllipsisCount(lineCount - 1) > 0) {
                holder.binding.cvShowMore.visibility = View.VISIBLE
            }
        }
        // Removing the listener keeps this check from running again on every later layout pass.
        holder.binding.tvValue.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
