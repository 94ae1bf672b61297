/*
 * Binds each auction bid into a row showing the bidder, a price-formatted amount and the time,
 * with the current user's own bids drawn bold. The view holder restyles every field on each bind,
 * so a reused row keeps no styling from an earlier bid.
 */
package ng.jiji.app.ui.auction

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemAuctionBidsBidBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.views.extensions_view.bold
import ng.jiji.app.views.extensions_view.normal
import ng.jiji.app.views.extensions_view.setTextColorRes
import ng.jiji.utils.ext.formatPrice
import ng.jiji.utils.ext.onlyDigits

class BidItemsAdapter : ItemsListAdapter() {

    /**
     * Ignores viewType and always inflates the bid row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val v = parent.inflateAsChild(R.layout.item_auction_bids_bid)
        return ViewHolder(v)
    }

    class ViewHolder(view: View) : ItemViewHolder<AuctionItem.BidItem>(view) {

        val binding = ItemAuctionBidsBidBinding.bind(view)

        override fun onBind(item: AuctionItem.BidItem) {
            val bid = item.bid

            binding.tvBidder.text = bid.user
            // The digits of the amount are parsed as a Long and formatted with the currency
            // symbol. If nothing parses, for example when there are no digits or too many for a
            // Long, the raw amount string is shown.
            binding.tvBidAmount.text = bid.amount.onlyDigits().toLongOrNull()?.formatPrice(getString(R.string.currency_symbol)) ?: bid.amount
            binding.tvBidTime.text = bid.time

            // Both branches set every styled field, since a row reused from one of the user's bids
            // would otherwise stay bold.
            if (bid.my) {
                binding.tvBidTitle.bold()
                binding.tvBidder.bold()
                binding.tvBidAmount.bold()
                binding.tvBidAmount.setTextColorRes(R.color.primary50)
                binding.tvBidTime.bold()
            } else {
                binding.tvBidTitle.normal()
                binding.tvBidder.normal()
                binding.tvBidAmount.normal()
                binding.tvBidAmount.setTextColorRes(R.color.text_primary)
                binding.tvBidTime.normal()
            }

            binding.vSplitter.isGone = !item.showSplitter
        }
    }
}
