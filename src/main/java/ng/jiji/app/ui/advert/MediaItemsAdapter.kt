/*
 * Binds gallery media items to image or video view holders and reports every tap through one
 * shared listener action. With swipe enabled, it reports a fixed large count and maps each
 * position back onto the real list by modulo, so the list repeats. submitList keeps the real size
 * for that mapping.
 */
package ng.jiji.app.ui.advert

import android.view.View
import android.view.ViewGroup
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemAdvertDetailsMediaImageBinding
import ng.jiji.app.databinding.ItemAdvertDetailsMediaVideoBinding
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig

class MediaItemsAdapter(
    val listener: OnActionListener
) : ItemsListAdapter() {

    companion object {
        /**
         * This count is reported while swipe is on, and positions beyond the list wrap onto it.
         */
        const val MAX_COUNT = 10000
    }

    private var itemsCount = 0
    private var enableSwipe = false

    object OnMediaClick : Action

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // The view type is a layout id, so it is inflated directly, and other types go to the base
        // class.
        val view = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_advert_details_media_image -> ImageViewHolder(view)
            R.layout.item_advert_details_media_video -> VideoViewHolder(view)
            else -> return super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun getItemCount(): Int {
        return if (enableSwipe) MAX_COUNT else itemsCount
    }

    /**
     * With 3 items, position 7 maps to 7 % 3 = 1, the second item. Both this and getItem rely on
     * itemsCount.
     */
    override fun getItemViewType(position: Int): Int =
        super.getItemViewType(position % itemsCount)

    override fun getItem(position: Int): Item =
        super.getItem(position % itemsCount)

    override fun submitList(list: List<Item>?) {
        // A null list counts as 0.
        itemsCount = list?.size ?: 0
        super.submitList(list)
    }

    fun setEnableSwipe(enable: Boolean) {
        enableSwipe = enable
    }

    /*--- Image ---*/

    inner class ImageViewHolder(
        view: View
    ) : ItemViewHolder<MediaItem.Image>(view) {

        private val binding = ItemAdvertDetailsMediaImageBinding.bind(view)

        init {
            binding.rlBackground.setOnClickListener {
                // Taps before an item is bound are ignored, and the action carries no item or
                // position.
                item?.let {
                    listener.onAction(OnMediaClick)
                }
            }
        }

        override fun onBind(item: MediaItem.Image) {
            binding.ivPhoto.loadImage(item.url, ImageLoadConfig().crossFade(false))
        }
    }

    /*--- Video ---*/

    inner class VideoViewHolder(
        view: View
    ) : ItemViewHolder<MediaItem.Video>(view) {

        private val binding = ItemAdvertDetailsMediaVideoBinding.bind(view)

        init {
            binding.rlBackground.setOnClickListener {
                item?.let {
                    listener.onAction(OnMediaClick)
                }
            }
        }

        override fun onBind(item: MediaItem.Video) {
            binding.ivPreview.loadImage(item.previewUrl, ImageLoadConfig().crossFade(false))
        }
    }
}
