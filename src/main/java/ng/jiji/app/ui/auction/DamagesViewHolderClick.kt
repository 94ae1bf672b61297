/*
 * Expands or collapses the damages section on click: the item's isExpanded flag is flipped, then
 * the arrow, photo frame and preview strip follow it, and the listener is told.
 */
package ng.jiji.app.ui.auction

import android.view.View

internal class DamagesViewHolderClick(
    private val holder: AuctionItemsAdapter.DamagesViewHolder,
    private val adapter: AuctionItemsAdapter,
) : (View) -> Unit
{
    override fun invoke(view: View) {
        holder.item?.also { item ->
            item.isExpanded = !item.isExpanded

            holder.binding.ivExpand.rotation = if (item.isExpanded) 270f else 90f

            holder.binding.flPhotos.visibility = if (item.isExpanded) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The test is inverted here, with the same outcome: previews show only when expanded.
            holder.binding.rvPreviews.visibility = if (!item.isExpanded) {
                View.GONE
            } else {
                View.VISIBLE
            }

            adapter.listener.onAction(AuctionItemsAdapter.OnDamagesExpandClick)
        }
    }
}
