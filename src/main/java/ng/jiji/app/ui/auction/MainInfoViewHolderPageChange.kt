/*
 * Keeps the main media pager, position label and preview strip in step: each selected page sets
 * the item's mediaPosition, which marks one preview, scrolls the strip and goes to the listener.
 */
package ng.jiji.app.ui.auction

import androidx.viewpager2.widget.ViewPager2
import ng.jiji.app.ui.advert.AdvertItemsAdapter

public class MainInfoViewHolderPageChange(
    private val holder: AuctionItemsAdapter.MainInfoViewHolder,
    private val adapter: AuctionItemsAdapter,
) : ViewPager2.OnPageChangeCallback()
{
    override fun onPageSelected(position: Int) {
        holder.item?.also { item ->
            val size = item.mediaItems.size
            // Wrap the pager position into the range of media items
            item.mediaPosition = position % size
            holder.binding.tvPosition.text = String.format("%d/%d", item.mediaPosition + 1, size)
            item.previewItems.forEachIndexed { i, preview ->
                preview.selected = i == item.mediaPosition
            }
            holder.binding.rvPreviews.adapter?.notifyDataSetChanged()
            holder.binding.rvPreviews.scrollToPosition(item.mediaPosition)
            // The event is the advert adapter's OnMediaPositionChanged type, sent through the
            // auction adapter's listener.
            adapter.listener.onAction(AdvertItemsAdapter.OnMediaPositionChanged(item.mediaPosition))
        }
    }
}
