/*
 * Builds the search screen's list from typed sections: section titles, past queries, a horizontal
 * strip of viewed adverts and a wrapping cloud of top searches. The layout resource id serves as
 * the view type. Every holder turns taps into Action objects and sends them to the single listener
 * passed to this adapter. The nested adapters get that same listener, so taps inside them reach it
 * too. Holders read `item` only when a tap happens, so a holder that has not been bound yet
 * ignores taps.
 */
package ng.jiji.app.ui.search

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import ng.jiji.app.R
import ng.jiji.app.api.model.response.TopSearchesResponse
import ng.jiji.app.databinding.ItemSearchLastSearchBinding
import ng.jiji.app.databinding.ItemSearchTitleBinding
import ng.jiji.app.databinding.ItemSearchTopSearchesBinding
import ng.jiji.app.databinding.ItemSearchViewedAdvertsBinding
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.getCtx
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick

class SearchItemsAdapter(val listener: OnActionListener) : ItemsListAdapter() {

    /**
     * The view is inflated from viewType before a holder is chosen, because each branch below
     * compares viewType against the layout id it was inflated from.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val v = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_search_title -> TitleViewHolder(v)
            R.layout.item_search_last_search -> LastSearchViewHolder(v)
            R.layout.item_search_viewed_adverts -> LastAdvertsViewHolder(v)
            R.layout.item_search_top_searches -> TopSearchesViewHolder(v)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    inner class TitleViewHolder(itemView: View) : ItemViewHolder<SearchItem.Title>(itemView) {

        private val binding = ItemSearchTitleBinding.bind(itemView)

        init {
            // The clear action depends on which section this title heads
            binding.tvClear.setOnClick {
                // Only the two titles matched below clear anything. A title with any other string
                // resource shows the clear button, but tapping it sends nothing.
                item?.let {
                    when (it.titleResId) {
                        R.string.you_searched -> listener.onAction(OnClearLastSearchesClick)
                        R.string.recently_viewed -> listener.onAction(OnClearViewedAdvertsClick)
                    }
                }
            }
        }

        override fun onBind(item: SearchItem.Title) {
            binding.tvTitle.text = getString(item.titleResId)
        }
    }

    inner class LastSearchViewHolder(itemView: View) : ItemViewHolder<SearchItem.LastSearch>(itemView) {

        private val binding = ItemSearchLastSearchBinding.bind(itemView)

        init {
            // Tapping the row itself runs the stored query, while the insert icon sends
            // OnInsertClick with the same text. The listener can therefore tell running a query
            // apart from inserting it.
            binding.llBackground.setOnClick {
                item?.let {
                    listener.onAction(OnLastSearchClick(it.text))
                }
            }

            binding.ivInsert.setOnClick {
                item?.let {
                    listener.onAction(OnInsertClick(it.text))
                }
            }
        }

        override fun onBind(item: SearchItem.LastSearch) {
            binding.tvText.text = item.text
        }
    }

    inner class LastAdvertsViewHolder(itemView: View) : ItemViewHolder<SearchItem.ViewedAdverts>(itemView) {

        private val binding = ItemSearchViewedAdvertsBinding.bind(itemView)

        init {
            // The layout manager and inner adapter are set up once per holder. onBind only swaps
            // in a new list, so a recycled holder keeps the same adapter and listener.
            binding.rvList.layoutManager = LinearLayoutManager(getCtx(), RecyclerView.HORIZONTAL, false)
            binding.rvList.adapter = LastAdvertsItemsAdapter(listener)
        }

        override fun onBind(item: SearchItem.ViewedAdverts) {
            // This cast is valid because init installed exactly this adapter type on rvList.
            val adapter = binding.rvList.adapter as LastAdvertsItemsAdapter
            adapter.submitList(item.items)
        }
    }

    inner class TopSearchesViewHolder(itemView: View) : ItemViewHolder<SearchItem.TopSearches>(itemView) {

        private val binding = ItemSearchTopSearchesBinding.bind(itemView)

        init {
            binding.rvTopSearches.layoutManager = FlexboxLayoutManager(getCtx())
            binding.rvTopSearches.adapter = TopSearchItemsAdapter(listener)
        }

        override fun onBind(item: SearchItem.TopSearches) {
            // Each response entry is wrapped in SearchItem.TopSearch so the inner adapter receives
            // SearchItem rows. For example, three top searches produce three cards.
            val items: List<SearchItem> = item.topSearches.map { SearchItem.TopSearch(it) }
            val adapter = binding.rvTopSearches.adapter as TopSearchItemsAdapter
            adapter.submitList(items)
        }
    }

    object OnClearLastSearchesClick : Action

    object OnClearViewedAdvertsClick : Action

    /**
     * OnLastSearchClick and OnInsertClick carry the raw query text. OnTopSearchClick carries the
     * whole response entry rather than only its label.
     */
    data class OnLastSearchClick(val query: String) : Action

    data class OnTopSearchClick(val topSearch: TopSearchesResponse.TopSearch) : Action

    data class OnAdvertClick(val id: Long) : Action

    object OnAllViewedAdvertsClick : Action

    data class OnInsertClick(val query: String) : Action
}
