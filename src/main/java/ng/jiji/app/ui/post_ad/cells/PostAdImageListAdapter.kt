/*
 * Adapter for the ad form's image grid. It uses layout resource ids as view types: the thumbnail
 * layout gets an ImageViewHolder with the long-click callback, and the new-image layout gets a
 * NewImageViewHolder. Other types fall back to the base adapter, and every bound cell has its
 * height forced to cellSize.
 */
package ng.jiji.app.ui.post_ad.cells

import android.view.ViewGroup
import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.inflateAsChild

/**
 * cellSize is a height in pixels and defaults to 0, which gives cells zero height until a size is
 * set. Because it is a var, a new value takes effect as cells are bound again.
 */
class PostAdImageListAdapter(
    var cellSize: Int = 0,
    private val listener: OnActionListener,
    private val onImageLongClick: (ImageViewHolder) -> Unit
) : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val view = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_post_ad_thumb ->
                ImageViewHolder(view, listener, onImageLongClick)

            R.layout.item_post_ad_new_image ->
                NewImageViewHolder(view, listener)

            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder<*>, position: Int) {
        super.onBindViewHolder(holder, position)
        // The params are reassigned only when the height differs, because reassigning them asks
        // for a new layout pass.
        if (holder.itemView.layoutParams.height != cellSize) {
            holder.itemView.layoutParams = holder.itemView.layoutParams.also { it.height = cellSize }
        }
    }
}
