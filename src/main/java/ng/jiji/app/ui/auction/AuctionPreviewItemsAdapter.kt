/*
 * Shows an auction's preview thumbnails in a list and reports taps by position. onCreateViewHolder
 * builds a ViewHolder for the preview layout and leaves every other view type to the base adapter.
 * Each holder loads the item's image, shows a frame when the item is selected, and shows play
 * overlays for video items. Taps on the background go to the listener given to the constructor.
 */
package ng.jiji.app.ui.auction

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemAuctionPreviewBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig

class AuctionPreviewItemsAdapter(
    val listener: OnClickListener
) : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> =
        when (viewType) {
            // The view type is a layout resource id, and only item_auction_preview gets this
            // holder.
            R.layout.item_auction_preview -> ViewHolder(
                parent.inflateAsChild(viewType, false)
            )
            else -> super.onCreateViewHolder(parent, viewType)
        }

    inner class ViewHolder(view: View) : ItemViewHolder<PreviewItem>(view) {
        private val binding: ItemAuctionPreviewBinding = ItemAuctionPreviewBinding.bind(view)

        init {
            binding.vBackground.setOnClick {
                // Taps that arrive before any item is bound are ignored. The position is read at
                // tap time, so it follows later moves in the list.
                if (item != null) {
                    listener.onClick(bindingAdapterPosition)
                }
            }
        }

        override fun onBind(item: PreviewItem) {
            binding.ivPhoto.loadImage(
                item.url,
                ImageLoadConfig
                    .noPlaceholder()
                    .scale(ImageView.ScaleType.CENTER_CROP)
            )
            // Each of these views is set both ways on every bind, so a recycled holder never keeps
            // the previous item's selection or video overlay.
            binding.cvSelected.isVisible = item.selected

            binding.ivPlayBackground.isVisible = item.isVideo
            binding.ivPlayIcon.isVisible = item.isVideo
        }
    }

    fun interface OnClickListener {

        fun onClick(position: Int)

    }
}
