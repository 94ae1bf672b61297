/*
 * Renders the guides list as two kinds of rows, a video card and tip cards, choosing the view
 * holder by the row's layout resource id used as view type and deferring any other type to the
 * base adapter. Each holder binds its item's fields to views and forwards taps to the single
 * OnClickListener given at construction, so the host decides what a tap does.
 */
package ng.jiji.app.ui.pro_sales.guides

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemGuidesGuideBinding
import ng.jiji.app.databinding.ItemGuidesVideoBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig

class GuidesItemsAdapter(
    val listener: OnClickListener
) : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val view = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_guides_guide -> GuideViewHolder(view)
            R.layout.item_guides_video -> VideoViewHolder(view)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    interface OnClickListener {
        fun onTipClick(title: String)
        fun onVideoClick()
    }

    inner class VideoViewHolder(itemView: View) : ItemViewHolder<GuidesItem.Info>(itemView) {

        private val binding = ItemGuidesVideoBinding.bind(itemView)

        init {
            binding.flBackground.setOnClick {
                listener.onVideoClick()
            }
        }

        override fun onBind(item: GuidesItem.Info) {
            // The preview image is loaded only when present; without one the whole tappable
            // background is hidden, and the play icon shows only when a video id exists.
            if (item.videoPreview != null) {
                binding.ivPreview.loadImage(item.videoPreview, ImageLoadConfig.centerInside())
            }
            binding.flBackground.isVisible = item.videoPreview != null
            binding.ivPlay.isVisible = item.videoId != null
            binding.tvTitle.text = item.title
            binding.tvDescription.text = item.description
        }
    }

    inner class GuideViewHolder(itemView: View) : ItemViewHolder<GuidesItem.Tip>(itemView) {

        private val binding = ItemGuidesGuideBinding.bind(itemView)

        init {
            binding.llBackground.setOnClick {
                // Copies the holder's current item into a local so the null check smart-casts it;
                // a tap before any bind sends nothing to the listener.
                val item = item
                if (item != null) {
                    listener.onTipClick(item.title)
                }
            }
        }

        override fun onBind(item: GuidesItem.Tip) {
            binding.ivImage.loadImage(item.image)
            binding.tvTitle.text = item.title
        }
    }
}
