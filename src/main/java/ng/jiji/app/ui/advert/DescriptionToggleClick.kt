/*
 * Toggles the description between collapsed and expanded, using the text view's maxLines itself as
 * the state, where Int.MAX_VALUE means expanded.
 */
package ng.jiji.app.ui.advert

import android.view.View
import ng.jiji.app.R
import ng.jiji.app.ui.advert.AdvertItemsAdapter.DescriptionViewHolder
import ng.jiji.app.ui.base.adapter.ctx

/**
 * onClick() listener for 'Description' item - controls expand/collapse behavior.
 */
internal class DescriptionToggleClick(
    val holder: DescriptionViewHolder
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Any other maxLines value counts as collapsed, so the click expands; the button label
        // switches between show_more and hide.
        if (holder.binding.tvDescription.maxLines == Int.MAX_VALUE) {
            holder.binding.tvDescription.maxLines = AdvertItemsAdapter.DESCRIPTION_MAX_LINES_COUNT
            holder.binding.tvMore.text = holder.ctx.getString(R.string.show_more)
            // The arrow icon sits at 90 degrees while collapsed and 270 degrees while expanded.
            holder.binding.ivMore.rotation = 90f
        } else {
            holder.binding.tvDescription.maxLines = Int.MAX_VALUE
            holder.binding.tvMore.text = holder.ctx.getString(R.string.hide)
            holder.binding.ivMore.rotation = 270f
        }
    }
}
