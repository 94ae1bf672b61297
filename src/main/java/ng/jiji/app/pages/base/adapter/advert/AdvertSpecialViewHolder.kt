/*
 * Binds a special advert row that shows the ad's photos in a horizontal strip and then hands off
 * to the standard advert binding. On each bind it clears the strip and picks the photo URLs. It
 * estimates the strip's total width by scaling each sized photo to a fixed height. If that width
 * overflows the screen, the strip is aligned to the start; otherwise it is centred over a blurred
 * copy of the first photo. A tap on any photo is forwarded to the listener as a click on the
 * currently bound ad.
 */
package ng.jiji.app.pages.base.adapter.advert

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemAdvertListSpecialImageBinding
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig
import ng.jiji.utils.ext.dpToPx

class AdvertSpecialViewHolder(
    view: View,
    private val listener: AdvertViewHolder.Listener
) : AdvertViewHolder(view, listener) {

    private val rvPhotos: RecyclerView = view.findViewById(R.id.rvAdvertPhotos)
    private val ivAdvertPhotoBackground: AppCompatImageView = view.findViewById(R.id.ivAdvertPhotoBackground)

    /**
     * Full display width in pixels, used as the overflow limit rather than the row's own width.
     */
    private val screenWidth = ctx.resources.displayMetrics.widthPixels
    /**
     * Fixed height that each photo's width is scaled to, keeping its aspect ratio.
     */
    private val imageHeight = ctx.resources.getDimensionPixelSize(R.dimen.photo_128dp).toFloat()

    init {
        rvPhotos.layoutManager = LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false)
        rvPhotos.adapter = PhotosItemsAdapter(object : PhotosItemsAdapter.Listener {
            override fun onClick() {
                // item is the holder's current row, so a tap before any bind does nothing.
                item?.let { listener.onAdClick(it) }
            }
        })
    }

    /**
     * The strip is emptied first, so the previous ad's photos are dropped before the new list is
     * submitted.
     */
    override fun onBind(item: AdvertItem) {
        (rvPhotos.adapter as PhotosItemsAdapter).submitList(emptyList())

        // Uses the URLs from images and skips entries without one. If none remain, it falls back
        // to imgUrl, which gives an empty list when that is null too.
        val images = item.ad.images
            ?.mapNotNull { it.url }
            ?.takeIf { it.isNotEmpty() }
            ?: listOfNotNull(item.ad.imgUrl)

        var imageWidth = 0
        // The width estimate starts at 16dp of padding and grows by each sized photo's width plus
        // a 2dp gap.
        var overallWidth = 8.dpToPx() + 8.dpToPx() // paddings

        item.ad.images?.forEach {
            val size = it.size
            // Photos without a size add nothing to the estimate, and the imgUrl fallback is never
            // measured.
            if (size != null) {
                // The division is in Float. For example, with imageHeight 300px, a photo 800 wide
                // and 600 high gives 300 / 600 * 800 = 400px.
                imageWidth = (imageHeight / size.height * size.width).toInt()
                overallWidth += imageWidth + 2.dpToPx() // spaces
            }
        }

        // With no photos the backdrop is hidden, and the strip keeps whatever gravity the previous
        // bind gave it.
        if (images.isEmpty()) {
            ivAdvertPhotoBackground.visibility = View.GONE
        } else if (overallWidth > screenWidth) {
            // An overflowing strip is anchored to the start so it scrolls from the first photo,
            // and it has no backdrop.
            ivAdvertPhotoBackground.visibility = View.GONE

            // The cast requires the strip's parent to be a FrameLayout. Reassigning layoutParams
            // applies the new gravity.
            val layoutParams = rvPhotos.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = Gravity.START
            rvPhotos.layoutParams = layoutParams
        } else {
            ivAdvertPhotoBackground.visibility = View.VISIBLE
            // The first URL, center-cropped and blurred with a 5dp radius, fills the area behind
            // the narrower centred strip.
            ivAdvertPhotoBackground.loadImage(
                images[0], ImageView.ScaleType.CENTER_CROP, blurRadius = 5.dpToPx()
            )

            val layoutParams = rvPhotos.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            rvPhotos.layoutParams = layoutParams
        }

        (rvPhotos.adapter as PhotosItemsAdapter).submitList(images.map { PhotoItem(it) })

        super.onBind(item)
    }

    class PhotosItemsAdapter(val listener: Listener) : ItemsListAdapter() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> =
            ViewHolder(parent.inflateAsChild(viewType))

        inner class ViewHolder(view: View) : ItemViewHolder<PhotoItem>(view) {
            private val binding = ItemAdvertListSpecialImageBinding.bind(view)

            init {
                // Every photo reports the same click with no position, so the outer holder decides
                // which ad was tapped.
                view.setOnClick { listener.onClick() }
            }

            override fun onBind(item: PhotoItem) {
                binding.ivAdvertPhoto.loadImage(
                    item.url,
                    ImageLoadConfig.noPlaceholder()
                        .scale(ImageView.ScaleType.FIT_XY)
                )
            }
        }

        interface Listener {
            fun onClick()
        }
    }

    data class PhotoItem(val url: String) : Item {
        override val type: Int = R.layout.item_advert_list_special_image

        /**
         * Photos are identified by URL alone, and since contentSameAs always returns true, a URL
         * match always counts as unchanged content.
         */
        override fun idSameAs(other: Item): Boolean =
            other is PhotoItem && url == other.url

        override fun contentSameAs(other: Item): Boolean = true
    }
}
