/*
 * Shows the card for filters with no results, with a subscribe button. The button's look depends
 * only on whether subscriptionId is null. A tap passes the bound item's subscriptionId and
 * canUnsubscribe to the listener, which decides what to do.
 */
package ng.jiji.app.ui.auctions.adapter

import android.view.View
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemAuctionsEmptyFiltersBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.getColor
import ng.jiji.app.ui.base.adapter.getColorStateList
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.views.extensions_view.setTextColorRes

internal class AuctionsEmptyFiltersItemViewHolder(view: View, private val listener: Listener) :
    ItemViewHolder<AuctionsItem.EmptySearchForFilters>(view) {

    private val binding = ItemAuctionsEmptyFiltersBinding.bind(view)

    init {
        binding.vNotifyMe.setOnClick {
            // Taps made before a bind do nothing; null subscriptionId is passed on as is.
            item?.let { listener.onSubscribeToFilterResultsClick(it.subscriptionId, it.canUnsubscribe) }
        }
    }

    override fun onBind(item: AuctionsItem.EmptySearchForFilters) {
        // A null id means not subscribed: white text on a primary card with the outline icon.
        if (item.subscriptionId == null) {
            binding.tvNotifyMe.setTextColorRes(R.color.white)
            binding.ivNotifyMe.imageTintList = getColorStateList(R.color.white)
            binding.vNotifyMe.setCardBackgroundColor(getColor(R.color.primary50))
            binding.ivNotifyMe.setImageResource(R.drawable.ic_notify)
            binding.tvNotifyMe.setText(R.string.auction_subscribe_similar_button)
        } else {
            binding.tvNotifyMe.setTextColorRes(R.color.primary50)
            binding.ivNotifyMe.imageTintList = getColorStateList(R.color.primary50)
            binding.vNotifyMe.setCardBackgroundColor(getColor(R.color.white))
            binding.ivNotifyMe.setImageResource(R.drawable.ic_notify_filled)
            binding.tvNotifyMe.setText(R.string.auction_subscribed)
        }
    }

    internal interface Listener {
        fun onSubscribeToFilterResultsClick(subscriptionId: Long?, canUnsubscribe: Boolean)
    }
}
