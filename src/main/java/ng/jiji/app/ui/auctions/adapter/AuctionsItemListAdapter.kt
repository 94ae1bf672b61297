/*
 * Builds the auctions list by using each item's layout resource id as its view type and creating
 * the matching view holder for it. Every holder gets the same listener, which combines all of
 * their callback interfaces. When a full or finished auction card is attached to the window, the
 * adapter reports it through the listener as an OnAuctionShown action. Only the full card also
 * gets attach and detach callbacks.
 */
package ng.jiji.app.ui.auctions.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.app.pages.base.adapter.state_view.StateViewViewHolder
import ng.jiji.app.ui.auctions.Auction
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.views.StateView

internal class AuctionsItemListAdapter(
    private val listener: Listener
) : ItemsListAdapter() {

    /**
     * The view type is a layout resource id: it picks the holder class and is also the layout that
     * gets inflated. Ids not listed here are handled by the base adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // Declared as a local function so that inflation happens only inside the branch that
        // matches.
        fun view(): View = parent.inflateAsChild(viewType)

        return when (viewType) {
            R.layout.item_auction_full -> AuctionItemViewHolder(view(), listener)
            R.layout.item_auction_finished -> AuctionFinishedItemViewHolder(view(), listener)
            R.layout.item_auctions_tabs -> AuctionTabsItemHolder(view(), listener)
            R.layout.item_auctions_notify_me -> AuctionNotifyMeItemHolder(view(), listener)
            R.layout.item_auctions_filters -> AuctionsFiltersViewHolder(view(), listener)
            R.layout.item_state_view -> StateViewViewHolder(view(), listener)
            R.layout.item_auctions_empty_search -> AuctionsEmptySearchItemViewHolder(view(), listener)
            R.layout.item_auctions_empty_filters -> AuctionsEmptyFiltersItemViewHolder(view(), listener)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        // An auction is reported on every attach, so a card that scrolls off and back is reported
        // again. Nothing is sent while the holder has no bound item.
        if (holder is AuctionItemViewHolder) {
            holder.onViewAttachedToWindow()
            holder.item?.let {
                listener.onAction(OnAuctionShown(it.auction))
            }

        } else if (holder is AuctionFinishedItemViewHolder) {
            // Finished auctions are reported as shown, but this holder gets no attach callback of
            // its own.
            holder.item?.let {
                listener.onAction(OnAuctionShown(it.auction))
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)

        // Only the full auction holder gets a detach callback, matching the attach callback it
        // gets above.
        if (holder is AuctionItemViewHolder) {
            holder.onDetachedFromWindow()
        }
    }

    class OnAuctionShown(val auction: Auction): Action

    /**
     * Combines every holder's listener interface so that one object can be passed to all holders.
     */
    interface Listener
        : OnActionListener
        , AuctionItemViewHolder.Listener
        , AuctionTabsItemHolder.Listener
        , AuctionNotifyMeItemHolder.Listener
        , AuctionsFiltersViewHolder.Listener
        , StateView.OnClickListener
        , AuctionsEmptySearchItemViewHolder.Listener
        , AuctionsEmptyFiltersItemViewHolder.Listener
    {  }
}
