/*
 * Shows icon attributes as a loaded image above a value label. Every label gets the width most
 * recently set through setIconWidth.
 */
package ng.jiji.app.ui.advert

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import ng.jiji.app.R
import ng.jiji.app.databinding.ItemAdvertDetailsIconsAttributeIconBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.utils.loadImage

class IconAttributeItemsAdapter : ItemsListAdapter() {
    /**
     * Zero until setIconWidth is called. A change reaches only holders bound after it; rows
     * already on screen keep the old width until they are rebound.
     */
    private var iconWidth = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            parent.inflateAsChild(R.layout.item_advert_details_icons_attribute_icon, false)
        )
    }

    fun setIconWidth(iconWidth: Int) {
        this.iconWidth = iconWidth
    }

    inner class ViewHolder(view: View) : ItemViewHolder<IconAttributeItem>(view) {
        private val binding = ItemAdvertDetailsIconsAttributeIconBinding.bind(view)
        override fun onBind(item: IconAttributeItem) {
            binding.ivIcon.loadImage(item.image)
            binding.tvValue.text = item.value
            // This cast requires the label's parent to be a LinearLayout. The width is given in
            // pixels. Assigning layoutParams back makes the view lay itself out again.
            val params = binding.tvValue.layoutParams as LinearLayout.LayoutParams
            params.width = iconWidth
            binding.tvValue.layoutParams = params
        }
    }
}
