/*
 * Turns a click on the auction status row into a subscribe or unsubscribe request, chosen by the
 * bound item's isSubscribed flag.
 */
package ng.jiji.app.ui.auction

import android.view.View

internal class StatusViewHolderClick(
    private val holder: AuctionItemsAdapter.StatusViewHolder,
    private val adapter: AuctionItemsAdapter,
) : (View) -> Unit
{
    override fun invoke(view: View) {
        holder.item?.also { item ->
            if (item.isSubscribed) {
                adapter.listener.onAction(AuctionItemsAdapter.OnUnsubscribeClick)
            } else {
                adapter.listener.onAction(AuctionItemsAdapter.OnSubscribeClick)
            }
        }
    }
}
