/*
 * Renders each auction feature row in a recycled list: a title, a flow of coloured value chips,
 * optional nested items that each carry their own chips, and optional photo thumbnails. The
 * adapter builds its own holder only for the feature layout and hands all other view types to the
 * base adapter. On every bind the holder clears what the previous item added before inflating new
 * child views, so one holder can show features of any shape. Photo taps go back through the
 * Listener with the tapped image and the whole photo list.
 */
package ng.jiji.app.ui.auction

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone

import ng.jiji.app.R
import ng.jiji.app.api.model.response.AdFeatureImage
import ng.jiji.app.api.model.response.AdFeatureItem
import ng.jiji.app.api.model.response.AdFeatureValue
import ng.jiji.app.databinding.ItemAuctionFeatureBinding
import ng.jiji.app.databinding.ItemAuctionFeaturePhotoValueBinding
import ng.jiji.app.databinding.ItemAuctionFeatureValueBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.layouts.FlowLimitedLayout

class FeaturesAdapter(private val listener: Listener) : ItemsListAdapter() {

    /**
     * Receives photo taps; photos is the feature's full image list, so the receiver can move
     * through it starting from the tapped image.
     */
    interface Listener {
        fun featurePhotoClicked(image: AdFeatureImage, photos: List<AdFeatureImage>)
    }

    /**
     * viewType is a layout resource id here, so the same value picks the holder and is the layout
     * inflated for it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        if (viewType == R.layout.item_auction_feature) {
            ViewHolder(parent.inflateAsChild(viewType), listener)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }

    class ViewHolder(view: View, private val listener: Listener) :
        ItemViewHolder<AuctionItem.FeatureItem>(view) {
        private val binding = ItemAuctionFeatureBinding.bind(view)

        override fun onBind(item: AuctionItem.FeatureItem) {
            val inflater = LayoutInflater.from(itemView.context)

            binding.tvTitle.text = item.feature.name

            // keep the first child, drop the values added by a previous bind
            val childCount = binding.vValues.childCount
            // For example, with four children removeViews(1, 3) leaves only the first; with one
            // child or none nothing is removed.
            if (childCount > 1) binding.vValues.removeViews(1, binding.vValues.childCount - 1)

            val values = item.feature.values
            if (values.isNullOrEmpty().not()) addValuesViews(inflater, values!!, binding.vValues)

            val items = item.feature.items
            // Items and photos are rebuilt from scratch and hidden when null or empty, so a
            // recycled holder never keeps the previous feature's rows.
            binding.vItems.removeAllViews()
            if (items.isNullOrEmpty().not()) {
                addItemsViews(items!!)
                binding.vItems.isGone = false
            } else {
                binding.vItems.isGone = true
            }

            val images = item.feature.images
            binding.vPhotos.removeAllViews()
            if (images.isNullOrEmpty().not()) {
                binding.vPhotos.isGone = false
                addPhotosViews(images!!)
            } else {
                binding.vPhotos.isGone = true
            }

            binding.vSplitter.isGone = item.showSplitter.not()
        }

        private fun addItemsViews(items: List<AdFeatureItem>) {
            val inflater = LayoutInflater.from(binding.vItems.context)
            for (aItem in items) {
                val itemBinding = ItemAuctionFeatureValueBinding
                    .inflate(inflater, binding.vItems, false)
                itemBinding.itemTitleLabel.text = aItem.name
                // Nested values go into the item's own root, which addValuesViews requires to be a
                // FlowLimitedLayout.
                aItem.values?.let {
                    addValuesViews(inflater, it, itemBinding.root)
                }
                binding.vItems.addView(itemBinding.root)
            }
        }

        private fun addPhotosViews(photos: List<AdFeatureImage>) {
            val inflater = LayoutInflater.from(binding.vPhotos.context)
            for (image in photos) {
                val itemBinding = ItemAuctionFeaturePhotoValueBinding
                    .inflate(inflater, binding.vValues, false)
                val iv: ImageView = itemBinding.imageView
                iv.loadImage(image.thumbUrl)
                // Each click listener captures its own image, so the listener learns which
                // thumbnail was tapped.
                itemBinding.root.setOnClickListener {
                    listener.featurePhotoClicked(image, photos)
                }
                binding.vPhotos.addView(itemBinding.root)
            }
        }

        private fun addValuesViews(
            inflater: LayoutInflater,
            values: List<AdFeatureValue>,
            parent: FlowLimitedLayout
        ) {
            for (value in values) {
                // Any other kind falls back to the simple layout; each of these layouts must have
                // a TextView root for the cast below to succeed.
                val layoutRes = when (value.displayKind) {
                    "bad" -> R.layout.item_auction_feature_bad
                    "good" -> R.layout.item_auction_feature_good
                    "warning" -> R.layout.item_auction_feature_warning
                    "neutral" -> R.layout.item_auction_feature_neutral
                    else -> R.layout.item_auction_feature_simple
                }
                val vValue = inflater.inflate(layoutRes, parent, false) as TextView
                vValue.text = value.value
                // Every chip gets fresh wrap-content FlowLimitedLayout params with fillWidth set
                // and horizontalSpacing of -1.
                val layoutParams = FlowLimitedLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams.fillWidth = true
                layoutParams.horizontalSpacing = -1
                vValue.layoutParams = layoutParams
                parent.addView(vValue)
            }
        }
    }
}
