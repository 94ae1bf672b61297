/*
 * Shows a carousel of category banners inside a list row, with one banner per page, and sizes the
 * pager from the banners' aspect ratios. The init block wires a LoopedPagerAdapter with a binder.
 * The binder inflates the same page layout for every banner, loads the banner image and forwards
 * taps to the Listener. onBind passes the row's banners, selected index and looping flag to bind.
 * bind first resizes and pads the pager, then gives the items to the adapter and jumps to the
 * selected page without animation.
 */
package ng.jiji.app.ui.adverts.viewholder

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import ng.jiji.app.R
import ng.jiji.app.api.response.CategoryBanner
import ng.jiji.app.ui.adverts.AdvertsItem
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.adapters.IItemViewBinder
import ng.jiji.app.views.adapters.LoopedPagerAdapter
import ng.jiji.utils.ext.dpToPx
import kotlin.math.roundToInt

class LoopedBannersViewHolder(
    itemView: View,
    val listener: Listener
): ItemViewHolder<AdvertsItem.BannersCarousel>(itemView) {

    val adapter: LoopedPagerAdapter<CategoryBanner, CategoryBannerViewHolder>
    private val viewPager = itemView.findViewById<ViewPager>(R.id.viewPager)

    init {
        adapter = LoopedPagerAdapter(itemView.context, object : IItemViewBinder<CategoryBanner, CategoryBannerViewHolder> {
            override fun layoutForItem(item: CategoryBanner): Int {
                return CategoryBannerViewHolder.LAYOUT
            }

            override fun createItemView(layout: Int,
                                        parent: ViewGroup,
                                        inflater: LayoutInflater): CategoryBannerViewHolder {
                return CategoryBannerViewHolder(inflater.inflate(layout, parent, false))
            }

            override fun bindItem(holder: CategoryBannerViewHolder, item: CategoryBanner, position: Int) {
                holder.bind(item)
                // The click listener is set again on each bind, so a reused page reports the
                // banner it shows now.
                holder.imageView.setOnClickListener { listener.onBannerClick(item) }
            }
        })
        viewPager.adapter = adapter
        // Gap between neighbouring pages: 8dp converted to pixels by hand, which is 24px at
        // density 3.
        viewPager.pageMargin = (viewPager.resources.displayMetrics.density * 8).toInt()
    }

    override fun onBind(item: AdvertsItem.BannersCarousel) {
        bind(item.banners, item.selectedIndex, item.isLooped)
    }

    fun bind(items: List<CategoryBanner>, selectedIndex: Int, isLooped: Boolean) {
        // set view pager height according to banners ratio
        val params = viewPager.layoutParams as ViewGroup.MarginLayoutParams
        // 120dp caps the page height. If no banner has a size, the let block below is skipped and
        // the earlier height and padding stay.
        var viewPagerHeight = 120f.dpToPx()
        val banners = items.mapNotNull { it.size }
        // The narrowest ratio (width over height) wins, because it needs the most height for a
        // given width. reduceOrNull gives null when no banner has a size.
        banners.map { it.width.toFloat() / it.height.toFloat() }
            .reduceOrNull { acc, fl -> minOf(acc, fl) }
            ?.let { bannersRatio ->
                // calculate height according to the ratio
                val maxHeightWithMargin = (Resources.getSystem().displayMetrics.widthPixels - 32f.dpToPx()) / bannersRatio
                // Too tall: keep the 120dp height and narrow the page instead, padding both sides
                // so the page width equals height times ratio. In the example that is (1080 - 360
                // * 2) / 2 = 180px per side.
                if (maxHeightWithMargin > viewPagerHeight) {
                    // try to calculate width according to the ratio and necessary height
                    val maxWidth = (Resources.getSystem().displayMetrics.widthPixels - viewPagerHeight * bannersRatio) / 2
                    viewPager.setPadding(
                        maxWidth.roundToInt(),
                        viewPager.paddingTop,
                        maxWidth.roundToInt(),
                        viewPager.paddingBottom
                    )
                } else {
                    // Fits: use the 16dp side padding and the height the ratio gives. For example,
                    // ratio 4 gives 984 / 4 = 246px.
                    viewPager.setPadding(16.dpToPx(), viewPager.paddingTop, 16.dpToPx(), viewPager.paddingBottom)
                    viewPagerHeight = maxHeightWithMargin
                }
                // 20dp is added on top of the page height, so the first example becomes 360 + 60 =
                // 420px.
                params.height = (viewPagerHeight + 20.dpToPx()).roundToInt()
            }
        viewPager.layoutParams = params
        // The second call, after setItems, positions the pager once the adapter holds the new
        // items.
        viewPager.setCurrentItem(adapter.getAdapterPosition(selectedIndex), false)
        adapter.setItems(items, selectedIndex, isLooped)
        viewPager.setCurrentItem(adapter.getAdapterPosition(selectedIndex), false)
    }

    class CategoryBannerViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.imageView)

        fun bind(item: CategoryBanner) {
            // FIT_CENTER keeps the whole banner visible without cropping.
            imageView.loadImage(
                item.imgUrl,
                ImageView.ScaleType.FIT_CENTER,
                R.drawable.shape_white,
                ImageView.ScaleType.FIT_CENTER)
        }

        companion object {
            val LAYOUT = R.layout.block_looped_banner
        }
    }

    interface Listener {
        fun onBannerClick(banner: CategoryBanner)
    }

    companion object {
        val LAYOUT = R.layout.item_looped_banners
    }
}
