/*
 * Shows auction images as selectable thumbnails, reusing the feature-photo item layout. The layout
 * id serves as the view type: this adapter builds its own holder only for that layout and hands
 * other types to the base adapter. Each holder registers its click handler once at creation and
 * reports whichever item is bound when the click happens.
 */
package ng.jiji.app.ui.auction

import android.view.View
import android.view.ViewGroup
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemAuctionFeaturePhotosBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage

class PhotoThumbItemsAdapter(
        private val clickListener: (AuctionItem.AuctionImage) -> Unit
) : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        if (viewType == R.layout.item_auction_feature_photos) {
            return ViewHolder(parent.inflateAsChild(viewType), clickListener)
        } else {
            return super.onCreateViewHolder(parent, viewType)
        }
    }

    class ViewHolder(view: View, listener: (AuctionItem.AuctionImage) -> Unit) :
            ItemViewHolder<AuctionItem.AuctionImage>(view) {

        val binding = ItemAuctionFeaturePhotosBinding.bind(view)

        init {
            // The handler is attached to borderView, not the root view, and a click before the
            // first bind finds item null and is ignored.
            binding.borderView.setOnClick { item?.let { listener(it) } }
        }

        override fun onBind(item: AuctionItem.AuctionImage) {
            // Always loads the full image URL here, while FeaturePhotosAdapter prefers the
            // thumbnail.
            binding.imageView.loadImage(item.image.url)
            binding.borderView.isSelected = item.selected
        }
    }
}
