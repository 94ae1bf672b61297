/*
 * Shows a strip of gallery thumbnails, each cropped to fill its cell. A thumbnail is dimmed unless
 * selected and gets a play icon when it is a video. Taps reach the listener as adapter positions
 * rather than items, so the receiver must resolve each position against the current list.
 */
package ng.jiji.app.ui.gallery

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemGalleryPreviewBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig

class GalleryPreviewsItemsAdapter(
    val listener: OnClickListener
) : ItemsListAdapter() {

    interface OnClickListener {
        fun onClick(position: Int)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // Only the preview layout id gets a holder here, and any other view type goes to the base
        // adapter.
        return if (viewType == R.layout.item_gallery_preview) {
            ViewHolder(parent.inflateAsChild(viewType))
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }


    inner class ViewHolder(view: View) : ItemViewHolder<GalleryItem.Preview>(view) {

        private val binding = ItemGalleryPreviewBinding.bind(view)

        init {
            binding.vBackground.setOnClick {
                // bindingAdapterPosition can be RecyclerView.NO_POSITION (-1) while an adapter
                // update is pending, and that value is passed on unchecked.
                if (item != null) listener.onClick(bindingAdapterPosition)
            }
        }

        override fun onBind(item: GalleryItem.Preview) {
            binding.ivPhoto.loadImage(
                item.url,
                config = ImageLoadConfig.noPlaceholder().scale(ImageView.ScaleType.CENTER_CROP)
            )
            // The vUnselected overlay shows on previews whose selected is false, and the play
            // background and icon appear together only when isVideo() is true.
            binding.vUnselected.isVisible = !item.selected
            binding.ivPlayBackground.isVisible = item.isVideo()
            binding.ivPlayIcon.isVisible = item.isVideo()
        }

    }

}
