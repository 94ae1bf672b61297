/*
 * Feeds the horizontal price-suggestion row. Each holder shows one PriceSuggestionItem title on a
 * button and passes that same title string to the supplied listener when the button is tapped.
 */
package ng.jiji.app.ui.dialog

import android.view.View
import android.view.ViewGroup
import ng.jiji.app.databinding.ItemAdvertDetailsChatSuggestionBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild

class PriceSuggestionItemsAdapter(
    val listener: OnClickListener
) : ItemsListAdapter() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder = ViewHolder(parent.inflateAsChild(viewType))

    /**
     * It is an inner class so each holder can reach the adapter's listener.
     */
    inner class ViewHolder(view: View) : ItemViewHolder<PriceSuggestionItem>(view) {

        private val binding = ItemAdvertDetailsChatSuggestionBinding.bind(view)

        init {
            binding.bButton.setOnClickListener {
                // A tap arriving while no item is bound is ignored.
                item?.let {
                    listener.onClick(it.title)
                }
            }
        }

        override fun onBind(item: PriceSuggestionItem) {
            binding.bButton.text = item.title
        }
    }
}
