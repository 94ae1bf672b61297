/*
 * Shows chat suggestion buttons. Each button shows its suggestion's label and, when tapped, passes
 * that suggestion to the shared AdvertItemsAdapter listener as an OnChatSuggestionClick action.
 */
package ng.jiji.app.ui.advert

import android.view.View
import android.view.ViewGroup

import ng.jiji.app.databinding.ItemAdvertDetailsChatSuggestionBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild

class ChatSuggestionItemsAdapter(
    val listener: AdvertItemsAdapter.OnClickListener
) : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The view type is passed where the other adapters pass a fixed layout resource.
        return ViewHolder(parent.inflateAsChild(viewType, false))
    }

    inner class ViewHolder(view: View): ItemViewHolder<ChatSuggestionItem>(view) {
        private val binding = ItemAdvertDetailsChatSuggestionBinding.bind(view)

        init {
            binding.bButton.setOnClickListener {
                // A tap made while no item is bound is ignored.
                item?.let {
                    listener.onAction(AdvertItemsAdapter.OnChatSuggestionClick(it.suggest))
                }
            }
        }

        override fun onBind(item: ChatSuggestionItem) {
            binding.bButton.text = item.suggest.label
        }

    }

}
