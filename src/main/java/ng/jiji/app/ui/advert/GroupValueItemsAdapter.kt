/*
 * Shows one group attribute value as up to three labelled rows: company, position and period. Each
 * row is hidden when its string is empty.
 */
package ng.jiji.app.ui.advert

import android.view.View
import android.view.ViewGroup

import ng.jiji.app.R
import ng.jiji.app.databinding.ItemAdvertDetailsGroupAttributeValueBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild

class GroupValueItemsAdapter : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            parent.inflateAsChild(R.layout.item_advert_details_group_attribute_value, false)
        )
    }

    inner class ViewHolder(view: View) : ItemViewHolder<GroupValueItem>(view) {
        private val binding = ItemAdvertDetailsGroupAttributeValueBinding.bind(view)

        override fun onBind(item: GroupValueItem) {
            // Visibility is set in both branches so that a recycled holder never keeps the
            // previous item's visibility. For example, a value with an empty position hides
            // llPosition but still shows the other two rows.
            binding.llCompany.visibility = if (item.company.isNotEmpty()) View.VISIBLE else View.GONE
            binding.tvCompany.text = item.company
            binding.llPosition.visibility = if (item.position.isNotEmpty()) View.VISIBLE else View.GONE
            binding.tvPosition.text = item.position
            binding.llPeriod.visibility = if (item.period.isNotEmpty()) View.VISIBLE else View.GONE
            binding.tvPeriod.text = item.period
        }
    }
}
