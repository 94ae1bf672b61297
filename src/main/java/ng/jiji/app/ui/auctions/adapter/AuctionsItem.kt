/*
 * Defines the row models of the auctions list for an adapter that compares rows through idSameAs
 * and contentSameAs. Rows that occur once (tabs, notify-me, filters and the empty states) are
 * keyed by type alone, so two rows of the same kind count as one row. Filters are keyed by name
 * and lots by guid. Content is compared by data-class equality, except for AuctionFull.
 */
package ng.jiji.app.ui.auctions.adapter

import ng.jiji.app.R
import ng.jiji.app.api.model.response.AuctionTab
import ng.jiji.app.model.Text
import ng.jiji.app.ui.auctions.Auction
import ng.jiji.app.ui.base.adapter.Item

/**
 * The rows of the auctions list, each with its layout as its type. Rows are data classes, so any
 * change of their values rebinds them.
 */
sealed interface AuctionsItem : Item {

    /** The status tabs (active, soon, ended...) with their counts. */
    data class Tabs(val tabs: List<Tab>, val show: Boolean) : AuctionsItem {
        override val type = R.layout.item_auctions_tabs
        /**
         * Any two Tabs rows are the same row, so new counts or a new selection change only the
         * content.
         */
        override fun idSameAs(other: Item) = other is Tabs
        override fun contentSameAs(other: Item) = other == this
    }

    /**
     * This is not a row itself, only the data of one tab inside Tabs. Because selected and enabled
     * are part of its equality, changing them redraws Tabs.
     */
    data class Tab(val tab: AuctionTab, val selected: Boolean, val enabled: Boolean)

    /** The offer to be told of new lots like the ones searched. */
    data class NotifyMe(val title: String, val text: String) : AuctionsItem {
        override val type = R.layout.item_auctions_notify_me
        override fun idSameAs(other: Item) = other is NotifyMe
        override fun contentSameAs(other: Item) = other == this
    }

    /** The row of quick filters. */
    data class QuickFilters(val filters: List<QuickFilter>) : AuctionsItem {
        override val type = R.layout.item_auctions_filters
        override fun idSameAs(other: Item) = other is QuickFilters
        override fun contentSameAs(other: Item) = other == this
    }

    /**
     * A quick filter: its name (the filter's slug, or "region_id" and "sort"), its label, the chosen
     * value as shown (null when nothing is chosen) and its icon.
     */
    data class QuickFilter(
        val name: String,
        val label: Text,
        val value: Text?,
        val iconRes: Int?,
    ) : AuctionsItem {
        override val type = R.layout.item_auctions_filter
        /**
         * Keyed by name, so a filter keeps its row when its chosen value changes.
         */
        override fun idSameAs(other: Item) = other is QuickFilter && other.name == name
        override fun contentSameAs(other: Item) = other == this
    }

    /**
     * No lot matches the filters: the offer to be told of matching lots, with the saved search
     * that already does it ([subscriptionId], null when there is none).
     */
    data class EmptySearchForFilters(val subscriptionId: Long?, val canUnsubscribe: Boolean) : AuctionsItem {
        override val type = R.layout.item_auctions_empty_filters
        /**
         * A new subscriptionId or canUnsubscribe value redraws the same row instead of adding a
         * new one.
         */
        override fun idSameAs(other: Item) = other is EmptySearchForFilters
        override fun contentSameAs(other: Item) = other == this
    }

    /** No lot matches the searched text; offers the search among ordinary ads. */
    data class EmptySearchForQuery(val query: String) : AuctionsItem {
        override val type = R.layout.item_auctions_empty_search
        /**
         * A new query only redraws this single empty-state row.
         */
        override fun idSameAs(other: Item) = other is EmptySearchForQuery
        override fun contentSameAs(other: Item) = other == this
    }

    /**
     * A lot that is coming or running, as a full card. [extended] marks a running auction whose end
     * a late bid moved; [showNotifyMeViewHint] asks, once, for the hint on the notify-me button.
     */
    data class AuctionFull(
        val auction: Auction,
        val extended: Boolean,
        var showNotifyMeViewHint: Boolean = false,
    ) : AuctionsItem {
        override val type = R.layout.item_auction_full
        /**
         * Keyed by guid, so a lot keeps its row as its bids and state change.
         */
        override fun idSameAs(other: Item) = other is AuctionFull && other.auction.guid == auction.guid
        /**
         * showNotifyMeViewHint is left out, so setting or clearing the hint doesn't count as a
         * change, even though equals does compare it.
         */
        override fun contentSameAs(other: Item) = other is AuctionFull && other.auction == auction && other.extended == extended
    }

    /** An ended lot, as a short row with the user's result. */
    data class AuctionCompact(val auction: Auction) : AuctionsItem {
        override val type = R.layout.item_auction_finished
        /**
         * Keyed by guid like AuctionFull. A lot that moves from running to ended changes class, so
         * it becomes a new row.
         */
        override fun idSameAs(other: Item) = other is AuctionCompact && other.auction.guid == auction.guid
        /**
         * Uses full data-class equality, so any change in the lot redraws the row.
         */
        override fun contentSameAs(other: Item) = other == this
    }
}
