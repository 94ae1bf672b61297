/*
 * Binds the "notify me" row's title and text. A tap calls the listener without any item data, so
 * it works even before a bind.
 */
package ng.jiji.app.ui.auctions.adapter

import android.view.View
import androidx.core.view.isVisible
import ng.jiji.app.databinding.ItemAuctionsNotifyMeBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder

internal class AuctionNotifyMeItemHolder(view: View, private val listener: Listener) :
    ItemViewHolder<AuctionsItem.NotifyMe>(view) {

    private val binding = ItemAuctionsNotifyMeBinding.bind(view)

    init {
        binding.itemAuctionNotifyMeFlNotifyMe.setOnClickListener {
            listener.onNotifyMeClick()
        }

        // The background is only set to visible here and is never changed in onBind.
        binding.itemAuctionNotifyMeLlBackground.isVisible = true
    }

    override fun onBind(item: AuctionsItem.NotifyMe) {
        binding.tvTitle.text = item.title
        binding.tvText.text = item.text
    }

    internal interface Listener {
        fun onNotifyMeClick()
    }
}
