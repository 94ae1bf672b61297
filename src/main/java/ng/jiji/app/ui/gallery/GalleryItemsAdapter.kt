/*
 * Binds gallery entries to four kinds of pages: zoomable photos, video previews and two
 * call-to-action pages. The view type is a layout resource id, and it picks which holder to build.
 * Every holder reports clicks as Action objects through the onAction callback given to the
 * adapter. The video and contact holders read the holder's current item when clicked, so they
 * forward nothing while no item is bound.
 */
package ng.jiji.app.ui.gallery

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import com.alexvasilkov.gestures.Settings
import com.alexvasilkov.gestures.views.GestureImageView
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemGalleryButtonsAuctionBinding
import ng.jiji.app.databinding.ItemGalleryButtonsBinding
import ng.jiji.app.databinding.ItemGalleryImageBinding
import ng.jiji.app.databinding.ItemGalleryVideoBinding
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig

/**
 * onAction receives all actions raised by the holders below, and the adapter keeps no other state.
 */
class GalleryItemsAdapter(val onAction: (Action) -> Unit) : ItemsListAdapter() {

    /**
     * Only the video click carries its item; the other actions hold no data and are single
     * objects.
     */
    data class OnVideoClick(val video: GalleryItem.Video) : Action
    object OnCallClick : Action
    object OnChatClick : Action
    object OnWhatsAppClick : Action
    object OnPlaceBidClick : Action


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // The view type is inflated as a layout first and then matched to a holder; ids not listed
        // here fall through to the base adapter.
        val itemView = parent.inflateAsChild(viewType)

        return when (viewType) {
            R.layout.item_gallery_image -> PhotoViewHolder(itemView)
            R.layout.item_gallery_video -> VideoViewHolder(itemView)
            R.layout.item_gallery_buttons -> ButtonsViewHolder(itemView)
            R.layout.item_gallery_buttons_auction -> ButtonsAuctionViewHolder(itemView)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }


    inner class PhotoViewHolder(view: View) : ItemViewHolder<GalleryItem.Photo>(view) {

        private val binding = ItemGalleryImageBinding.bind(view)

        /**
         * The gesture settings are reapplied on every bind. The cast throws ClassCastException if
         * ivPhoto in the layout is not a GestureImageView.
         */
        override fun onBind(item: GalleryItem.Photo) {
            (binding.ivPhoto as GestureImageView).controller.settings.apply {
                // We select max double tap zoom but never zoom more than 2x automatically
                setMaxZoom(2f)
                setDoubleTapZoom(-1f)
                // Enable/disable gestures completely
                setPanEnabled(true)
                // Pan, zoom and double tap are on while rotation stays off, so gestures change
                // only scale and position.
                setZoomEnabled(true)
                setDoubleTapEnabled(true)
                // Disable rotation
                setRotationEnabled(false)
                // If set to true any rotation will stick to closes 90 degrees angle
                setRestrictRotation(false)
                // The area where viewport can be dragged out of content view bounds
                setOverscrollDistance(0f, 0f)
                // How much should the content be over-zoomed comparing to minimum allowed zoom
                setOverzoomFactor(2.5f)
                // With fill viewport off and INSIDE fit, the whole image stays visible at minimum
                // zoom and is centered. Images smaller than the viewport are not scaled up to fill
                // it.
                setFillViewport(false)
                setFitMethod(Settings.Fit.INSIDE)
                setGravity(Gravity.CENTER)
            }

            // MATRIX scale type leaves placement to the gesture controller instead of the
            // ImageView's own scaling; no placeholder is shown while loading.
            binding.ivPhoto.loadImage(
                item.url, config = ImageLoadConfig.noPlaceholder().scale(ImageView.ScaleType.MATRIX)
            )
        }

    }

    inner class VideoViewHolder(view: View) : ItemViewHolder<GalleryItem.Video>(view) {

        private val binding = ItemGalleryVideoBinding.bind(view)

        init {
            // A tap anywhere on the background sends OnVideoClick with the bound video.
            binding.flBackground.setOnClick {
                item?.let(::OnVideoClick)?.let(onAction)
            }
        }

        override fun onBind(item: GalleryItem.Video) {
            binding.ivPreview.loadImage(
                item.previewUrl, config = ImageLoadConfig.noPlaceholder().scale(ImageView.ScaleType.CENTER_INSIDE)
            )
        }

    }

    inner class ButtonsViewHolder(view: View) : ItemViewHolder<GalleryItem.CTAAdvert>(view) {

        private val binding = ItemGalleryButtonsBinding.bind(view)

        /**
         * Each button sends a fixed action, and the item is used only to check that one is bound.
         */
        init {
            binding.bCall.setOnClick { item?.let { onAction(OnCallClick) } }
            binding.bChat.setOnClick { item?.let { onAction(OnChatClick) } }
            binding.bWhatsApp.setOnClick { item?.let { onAction(OnWhatsAppClick) } }
        }

        override fun onBind(item: GalleryItem.CTAAdvert) {
            // Hidden buttons are set to GONE, so an advert with only showChat true shows the chat
            // button alone.
            binding.bCall.isVisible = item.showPhone
            binding.bChat.isVisible = item.showChat
            binding.bWhatsApp.isVisible = item.showWhatsApp

            binding.ivPreview.loadImage(
                item.backgroundUrl, config = ImageLoadConfig().crossFade(false)
            )
        }

    }

    inner class ButtonsAuctionViewHolder(view: View) : ItemViewHolder<GalleryItem.CTAAuction>(view) {

        private val binding = ItemGalleryButtonsAuctionBinding.bind(view)

        init {
            // This click is forwarded without checking for a bound item, unlike the other holders.
            binding.bPlaceBid.setOnClick {
                onAction(OnPlaceBidClick)
            }
        }

        override fun onBind(item: GalleryItem.CTAAuction) {
            binding.ivPreview.loadImage(
                item.backgroundUrl, config = ImageLoadConfig().crossFade(false)
            )
        }

    }


}
