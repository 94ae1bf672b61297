/*
 * List adapter for the quick-message chips. Every view type gets the same ViewHolder, inflated
 * from the layout whose id is the view type; binding sets the chip's text and its click.
 */
package ng.jiji.app.ui.chat

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick

/**
 * The quick messages offered above the chat's input: each shows its label, a tap hands the
 * suggestion to [onAction].
 */
class ChatSuggestsItemsAdapter(
    val onAction: (ChatAction) -> Unit
) : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> =
        ViewHolder(parent.inflateAsChild(viewType))

    inner class ViewHolder(view: View) : ItemViewHolder<ChatItem.SuggestItem>(view) {

        private val tvText: TextView = view.findViewById(R.id.tvText)

        override fun onBind(item: ChatItem.SuggestItem) {
            // The label is shown when present; otherwise the template text itself is shown.
            tvText.text = item.suggest.label ?: item.suggest.template
            // The listener is set again on each bind, so a click always reports the item currently
            // bound.
            itemView.setOnClick { onAction(ChatAction.SuggestClick(item)) }
        }
    }
}
