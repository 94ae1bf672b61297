/*
 * Keeps the damages photo pager, position label and preview strip in step: each selected page sets
 * the item's photoPosition, which marks one preview, scrolls the strip and goes to the listener.
 */
package ng.jiji.app.ui.auction

import androidx.viewpager2.widget.ViewPager2

public class DamagesViewHolderPageChange(
    private val holder: AuctionItemsAdapter.DamagesViewHolder,
    private val adapter: AuctionItemsAdapter,
) : ViewPager2.OnPageChangeCallback()
{
    override fun onPageSelected(position: Int) {
        holder.item?.also { item ->
            val size = item.mediaItems.size
            // Wrap the pager position into the range of media items
            item.photoPosition = position % size
            // The label is one-based, so page 7 with 3 photos gives index 1 and the label 2/3.
            holder.binding.tvPosition.text = String.format("%d/%d", item.photoPosition + 1, size)
            item.previewItems.forEachIndexed { i, preview ->
                preview.selected = i == item.photoPosition
            }
            holder.binding.rvPreviews.adapter?.notifyDataSetChanged()
            holder.binding.rvPreviews.scrollToPosition(item.photoPosition)
            adapter.listener.onAction(AuctionItemsAdapter.OnDamagePhotoPositionChanged(item.photoPosition))
        }
    }
}
