/*
 * Shows one finished auction as a card with its title and image, plus a result line only when the
 * user placed a bid. Tapping the card sends an OnAuctionClick carrying the bound auction to the
 * shared listener. Taps that come before any item has been bound are ignored.
 */
package ng.jiji.app.ui.auctions.adapter

import android.view.View
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemAuctionFinishedBinding
import ng.jiji.app.ui.auctions.Auction
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.extensions_view.setTextColorRes

internal class AuctionFinishedItemViewHolder(
    view: View,
    private val listener: OnActionListener
) : ItemViewHolder<AuctionsItem.AuctionCompact>(view) {

    val binding = ItemAuctionFinishedBinding.bind(view)

    init {
        binding.vAuction.setOnClick {
            // The bound item stays null until onBind has run, so an early tap sends nothing.
            val item = item ?: return@setOnClick
            listener.onAction(OnAuctionClick(item.auction))
        }
    }

    override fun onBind(item: AuctionsItem.AuctionCompact) {
        binding.tvAdTitle.text = item.auction.title
        binding.ivAuctionImage.loadImage(item.auction.image)

        val userBid = item.auction.bid
        // Clearing the text as well as hiding it keeps a recycled view from showing the previous
        // card's message.
        if (userBid == null || !userBid.isUserBid) {
            binding.tvAuctionResult.text = null
            binding.tvAuctionResult.isVisible = false
            return
        }

        // maxBid.isMy picks the highlighted "highest bid" text; otherwise the neutral "outbid"
        // text is shown.
        if (userBid.maxBid.isMy) {
            binding.tvAuctionResult.setText(R.string.auction_your_bid_is_highest)
            binding.tvAuctionResult.setTextColorRes(R.color.primary50)
        } else {
            binding.tvAuctionResult.setText(R.string.auction_someone_outbid_you)
            binding.tvAuctionResult.setTextColorRes(R.color.text_primary)
        }
        binding.tvAuctionResult.isVisible = true
    }

    class OnAuctionClick(val auction: Auction) : Action
}
