/*
 * Shows auction feature images as selectable thumbnails. The layout id serves as the view type:
 * onCreateViewHolder builds its own holder only for item_auction_feature_photos and hands every
 * other type to the base adapter. Each holder registers its click handler once, when it is
 * created, and the handler reports whichever item is bound at the moment of the click.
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

class FeaturePhotosAdapter(
        private val listener: (AuctionItem.FeatureImage) -> Unit
) : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        if (viewType == R.layout.item_auction_feature_photos) {
            return ViewHolder(parent.inflateAsChild(viewType), listener)
        } else {
            return super.onCreateViewHolder(parent, viewType)
        }
    }

    class ViewHolder(view: View, onClick: (AuctionItem.FeatureImage) -> Unit) :
            ItemViewHolder<AuctionItem.FeatureImage>(view) {

        val binding = ItemAuctionFeaturePhotosBinding.bind(view)

        init {
            // Before the first bind item is null, so a click at that point is ignored. After a
            // rebind the handler reports the new item.
            view.setOnClick { item?.let { onClick(it) } }
        }

        override fun onBind(item: AuctionItem.FeatureImage) {
            // Loads the thumbnail when there is one and falls back to the full image URL when
            // thumbUrl is null.
            binding.imageView.loadImage(item.image.thumbUrl ?: item.image.url)
            binding.borderView.isSelected = item.selected
        }
    }
}
