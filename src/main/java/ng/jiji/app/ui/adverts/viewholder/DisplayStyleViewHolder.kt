/*
 * Binds the header row that switches the advert listing between list and gallery display. Clicks
 * on the two icons pass a style string to the Listener, and onBind tints the active icon with the
 * primary colour and the other with neutral before clearing filtersPanel.
 */
package ng.jiji.app.ui.adverts.viewholder

import android.view.View
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemDisplayStyleBinding
import ng.jiji.app.ui.adverts.AdvertsItem
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.getColorStateList
import ng.jiji.app.ui.base.adapter.isTablet
import ng.jiji.utils.ext.dpToPx

class DisplayStyleViewHolder(
    view: View, listener: Listener
) : ItemViewHolder<AdvertsItem.DisplayStyleItem>(view) {

    val binding = ItemDisplayStyleBinding.bind(view).apply {
        ivStyleList.setOnClickListener { listener.onDisplayStyleClick("list") }
        ivStyleGrid.setOnClickListener { listener.onDisplayStyleClick("gallery") }

        // Only the left padding changes, to 12 dp on tablets and none elsewhere, while the other
        // sides keep their layout values.
        vContainer.setPadding(
            (if (isTablet) 12 else 0).dpToPx(),
            vContainer.paddingTop, vContainer.paddingRight, vContainer.paddingBottom
        )
    }

    override fun onBind(item: AdvertsItem.DisplayStyleItem) {
        // Any style other than gallery or list keeps the tints from this recycled holder's
        // previous bind.
        if (item.style == "gallery") {
            binding.ivStyleList.imageTintList = getColorStateList(R.color.neutral30)
            binding.ivStyleGrid.imageTintList = getColorStateList(R.color.primary50)
        } else if (item.style == "list") {
            binding.ivStyleList.imageTintList = getColorStateList(R.color.primary50)
            binding.ivStyleGrid.imageTintList = getColorStateList(R.color.neutral30)
        }

        binding.filtersPanel.removeAllViews()
    }

    interface Listener {
        fun onDisplayStyleClick(style: String?)
    }
}
