/*
 * Expands or collapses the damages info description on click, turns the expand arrow and tells the
 * adapter's listener, which gets no state with the event.
 */
package ng.jiji.app.ui.auction

import android.view.View

internal class DamagesInfoViewHolderClick(
    private val holder: AuctionItemsAdapter.DamagesInfoViewHolder,
    private val adapter: AuctionItemsAdapter,
) : (View) -> Unit
{
    override fun invoke(view: View) {
        holder.item?.also { item ->
            item.showDamagesInfoDescription = !item.showDamagesInfoDescription

            holder.binding.tvDamagesInfoDescription.visibility = if (item.showDamagesInfoDescription) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // The arrow is at 270 degrees when open and at 90 when closed.
            holder.binding.ivExpand.rotation = if (item.showDamagesInfoDescription) 270f else 90f

            adapter.listener.onAction(AuctionItemsAdapter.OnShowDamagesInfoExpandClick)
        }
    }
}
