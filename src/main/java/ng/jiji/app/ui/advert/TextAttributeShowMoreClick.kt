/*
 * Expands the text attribute to unlimited lines and hides the "show more" control, which has no
 * way back.
 */
package ng.jiji.app.ui.advert

import android.view.View

internal class TextAttributeShowMoreClick(
    private val holder: AdvertItemsAdapter.TextAttributeViewHolder
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        holder.binding.tvValue.maxLines = Int.MAX_VALUE
        holder.binding.cvShowMore.visibility = View.GONE
    }
}
