/*
 * Sends a subscribe similar request to the adapter's listener on click.
 */
package ng.jiji.app.ui.auction

import android.view.View

internal class SubscribeSimilarViewHolderClick(
    private val holder: AuctionItemsAdapter.SubscribeSimilarViewHolder,
    private val adapter: AuctionItemsAdapter,
) : (View) -> Unit
{
    override fun invoke(view: View) {
        // The item is only checked for presence, not sent.
        holder.item?.also {
            adapter.listener.onAction(AuctionItemsAdapter.OnSubscribeSimilarClick)
        }
    }
}
