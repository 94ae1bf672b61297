/*
 * Flips the bound item's showBids flag on click, shows or hides the bid list, swaps the label
 * between hide and view bids, and reports the new state to the adapter's listener.
 */
package ng.jiji.app.ui.auction

import android.view.View
import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.getString

internal class BidsViewHolderClick(
    private val holder: AuctionItemsAdapter.BidsViewHolder,
    private val adapter: AuctionItemsAdapter,
) : (View) -> Unit
{
    override fun invoke(view: View) {
        // Without a bound item nothing changes.
        holder.item?.also { item ->
            item.showBids = !item.showBids

            holder.binding.rvBids.visibility = if (item.showBids) {
                View.VISIBLE
            } else {
                View.GONE
            }

            holder.binding.tvShowBids.text = holder.getString(
                if (item.showBids) {
                    R.string.hide
                } else {
                    R.string.auction_view_bids
                }
            )

            adapter.listener.onAction(AuctionItemsAdapter.OnShowBidsClick(item.showBids))
        }
    }
}
