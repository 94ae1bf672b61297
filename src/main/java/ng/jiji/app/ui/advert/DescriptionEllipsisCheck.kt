package ng.jiji.app.ui.advert

import androidx.core.view.isVisible
import ng.jiji.app.ui.advert.AdvertItemsAdapter.DescriptionViewHolder

/**
 * Checks for the 'Description' item whether the text was trimmed
 * and the 'expand' button should be shown.
 */
internal class DescriptionEllipsisCheck(
    val holder: DescriptionViewHolder
) : () -> Unit {
    /**
     * Needs a laid-out TextView; with no layout yet nothing happens.
     */
    override fun invoke() {
        holder.binding.tvDescription.layout
            ?.takeIf { layout ->
                layout.lineCount > AdvertItemsAdapter.DESCRIPTION_MAX_LINES_COUNT || layout.getEllipsisCount(layout.lineCount - 1) > 0
            }?.let {
                // Only ever shows the button; it is never hidden here.
                holder.binding.cvShowMore.isVisible = true
            }
    }
}
