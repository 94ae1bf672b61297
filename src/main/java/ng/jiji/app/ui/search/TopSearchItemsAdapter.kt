/*
 * Shows each top search as one tappable card displaying its label, with the same layout used
 * whatever the viewType. A tap sends SearchItemsAdapter.OnTopSearchClick holding the full entry to
 * the listener. SearchItemsAdapter passes its own listener in here.
 */
package ng.jiji.app.ui.search

import android.view.View
import android.view.ViewGroup
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemSearchTopSearchBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick

class TopSearchItemsAdapter(val listener: OnActionListener) : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        return ViewHolder(parent.inflateAsChild(R.layout.item_search_top_search))
    }

    inner class ViewHolder(itemView: View) : ItemViewHolder<SearchItem.TopSearch>(itemView) {

        private val binding = ItemSearchTopSearchBinding.bind(itemView)

        init {
            binding.cvBackground.setOnClick {
                // The current item is read at tap time, so a recycled card reports the entry it
                // now shows.
                item?.let {
                    listener.onAction(SearchItemsAdapter.OnTopSearchClick(it.topSearch))
                }
            }
        }

        override fun onBind(item: SearchItem.TopSearch) {
            binding.tvText.text = item.topSearch.label
        }
    }
}
