/*
 * Shows a toggle between list and gallery display modes and passes taps to a Listener as the
 * strings "list" or "gallery". Click handlers and tablet padding are set once when the holder is
 * built. onBind only recolours the two icons, so the selected mode uses primary50 and the other
 * neutral50.
 */
package ng.jiji.app.ui.home.views

import android.view.View
import androidx.core.view.updatePadding
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemHomeDisplayStyleBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.getColorStateList
import ng.jiji.app.ui.base.adapter.isTablet
import ng.jiji.app.ui.home.HomeItem.DisplayStyleItem
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.utils.ext.dpToPx

class HomeDisplayStyleViewHolder(
    view: View,
    listener: Listener
) : ItemViewHolder<DisplayStyleItem>(view) {

    val binding = ItemHomeDisplayStyleBinding.bind(view)

    init {
        with(binding) {
            // The Listener gets plain mode strings, so its handler must match "list" and "gallery"
            // exactly.
            ivStyleList.setOnClick { listener.onDisplayStyleClick("list") }
            ivStyleGrid.setOnClick { listener.onDisplayStyleClick("gallery") }

            // The left padding is 12dp on tablets and 0 otherwise. It is set here because it does
            // not depend on the bound item.
            vContainer.updatePadding(
                left = if (isTablet) 12.dpToPx() else 0
            )
        }
    }

    override fun onBind(item: DisplayStyleItem) {
        with(binding) {
            // When isListStyle is false, gallery is highlighted, so exactly one icon has the
            // primary tint.
            if (item.isListStyle) {
                ivStyleList.imageTintList =
                    getColorStateList(R.color.primary50)
                ivStyleGrid.imageTintList =
                    getColorStateList(R.color.neutral50)
            } else {
                ivStyleList.imageTintList =
                    getColorStateList(R.color.neutral50)
                ivStyleGrid.imageTintList =
                    getColorStateList(R.color.primary50)
            }

            // re-apply the drawables after changing their tint
            ivStyleList.setImageDrawable(ivStyleList.drawable)
            ivStyleGrid.setImageDrawable(ivStyleGrid.drawable)
        }
    }

    interface Listener {

        fun onDisplayStyleClick(mode: String)
    }
}
