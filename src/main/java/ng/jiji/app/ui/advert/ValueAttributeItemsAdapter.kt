/*
 * Fills a two-text row with the title and value of each ValuesValueItem bound to it, creating one
 * holder per inflated row.
 */
package ng.jiji.app.ui.advert

import android.view.View
import android.view.ViewGroup
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemAdvertDetailsValuesAttributeValueBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild

class ValueAttributeItemsAdapter : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflateAsChild(R.layout.item_advert_details_values_attribute_value))
    }

    inner class ViewHolder(view: View) : ItemViewHolder<ValuesValueItem>(view) {

        private val binding = ItemAdvertDetailsValuesAttributeValueBinding.bind(view)

        /**
         * Both texts are overwritten on every bind, so a recycled row never keeps a previous
         * item's title or value.
         */
        override fun onBind(item: ValuesValueItem) {
            with(binding) {
                tvValue.text = item.value

                tvTitle.text = item.title
            }
        }
    }
}
