/*
 * Shows a list of suggestion buttons, each labelled with its item's title, and passes the tapped
 * item's id to the Listener. Each view holder sets its click handler once, in init, and reads
 * whichever item is bound at the moment of the tap.
 */
package ng.jiji.app.ui.my_ads.discount.ad

import android.view.View
import android.view.ViewGroup

import ng.jiji.app.databinding.ItemDiscountSuggestBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick

class SuggestionsAdapter(private val listener: Listener) :
    ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflateAsChild(viewType))
    }

    interface Listener {
        fun onClick(id: String)
    }

    inner class ViewHolder(view: View) : ItemViewHolder<SuggestionItem>(view) {
        private val binding = ItemDiscountSuggestBinding.bind(view)

        init {
            binding.bSuggest.setOnClick {
                // If no item has been bound yet, the tap is ignored and the listener is not
                // called.
                val item = item ?: return@setOnClick

                listener.onClick(item.id)
            }
        }

        override fun onBind(item: SuggestionItem) {
            binding.bSuggest.text = item.title
        }
    }
}
