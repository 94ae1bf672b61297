/*
 * Keeps the bound Gallery item's mediaPosition in step with the selected pager page and reports
 * each new position to the listener.
 */
package ng.jiji.app.ui.advert

import androidx.viewpager2.widget.ViewPager2
import ng.jiji.app.ui.advert.AdvertItem.Gallery
import ng.jiji.app.ui.advert.AdvertItemsAdapter.GalleryViewHolder
import ng.jiji.app.ui.advert.AdvertItemsAdapter.OnMediaPositionChanged

class GalleryPageChangeCallback(
    private val holder: GalleryViewHolder,
    private val adapter: AdvertItemsAdapter
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        (holder.item as? Gallery)
            ?.apply {
                // The modulo folds pager positions beyond the media count back into range, so page
                // 7 with 3 media items gives position 1.
                mediaPosition = position % mediaItems.size
                adapter.listener.onAction(OnMediaPositionChanged(mediaPosition))
            }
    }
}
