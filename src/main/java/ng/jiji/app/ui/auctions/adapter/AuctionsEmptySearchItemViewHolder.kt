/*
 * Shows a "no results for" message built from the search query. Its button asks the listener to
 * search the marketplace and sends no item data.
 */
package ng.jiji.app.ui.auctions.adapter

import android.view.View
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemAuctionsEmptySearchBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.getString

internal class AuctionsEmptySearchItemViewHolder(view: View, private val listener: Listener) :
    ItemViewHolder<AuctionsItem.EmptySearchForQuery>(view) {

    private val binding = ItemAuctionsEmptySearchBinding.bind(view)

    init {
        binding.auctionsBSearchOnMarketplace.setOnClickListener {
            listener.onSearchOnMarketplaceClick()
        }
    }

    override fun onBind(item: AuctionsItem.EmptySearchForQuery) {
        // The query fills the placeholder in the formatted string resource.
        binding.auctionsTvNoResultsFor.text = getString(R.string.auction_no_search_results, item.query)
    }

    internal interface Listener {
        fun onSearchOnMarketplaceClick()
    }
}
