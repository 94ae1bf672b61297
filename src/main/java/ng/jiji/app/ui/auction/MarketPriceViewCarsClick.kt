/*
 * Forwards a view cars click to the adapter's listener with no item data.
 */
package ng.jiji.app.ui.auction

import android.view.View

internal class MarketPriceViewCarsClick(
    private val adapter: AuctionItemsAdapter,
) : (View) -> Unit
{
    override fun invoke(view: View) {
        adapter.listener.onAction(AuctionItemsAdapter.OnViewCarsClick)
    }
}
