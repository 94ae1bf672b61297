/*
 * Binds a filter row whose values appear as clickable chips inside internalFilters. Each bind
 * rebuilds the chips from item.values and labels each one from its label or a text derived from
 * its value. Clicks forward that FilterValue to the Listener, and the title is hidden when no chip
 * was added.
 */
package ng.jiji.app.ui.adverts.viewholder

import android.view.LayoutInflater
import android.view.View
import ng.jiji.app.databinding.ItemInternalFiltersBinding
import ng.jiji.app.databinding.ItemInternalFiltersItemBinding
import ng.jiji.app.ui.adverts.AdvertsItem
import ng.jiji.app.ui.adverts.filters.FilterValue
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.utils.numbers.NumberRankFormat

class InListFilterViewHolder(
    view: View, private val listener: Listener
): ItemViewHolder<AdvertsItem.InListFilter>(view) {

    val binding = ItemInternalFiltersBinding.bind(view)

    override fun onBind(item: AdvertsItem.InListFilter) {
        binding.filterName.text = item.title

        // Chips are rebuilt on every bind, so views from the previously bound item must be removed
        // first.
        binding.internalFilters.removeAllViews()
        val inflater = LayoutInflater.from(itemView.context)
        for (filterValue in item.values) {
            val filterView = ItemInternalFiltersItemBinding.inflate(inflater, binding.internalFilters, false)
            filterView.tvInternalFilter.text = when (filterValue) {
                is FilterValue.Exact -> {
                    // continue skips a value with no text after inflation but before addView, so
                    // it gets no chip and no click handler.
                    filterValue.label ?: filterValue.value ?: continue
                }
                is FilterValue.Range -> {
                    filterValue.label ?: NumberRankFormat.formatRange(filterValue.minValue, filterValue.maxValue) ?: continue
                }
                is FilterValue.Multi -> {
                    // Without a label, the values are joined with commas, for example "A, B".
                    filterValue.label ?: filterValue.values?.joinToString() ?: continue
                }
            }
            filterView.cvInternalFilter.setOnClick {
                listener.onInListFilterClicked(filterValue)
            }
            binding.internalFilters.addView(filterView.root)
        }

        // For example, three values that each lack any text add no chips, so the title is hidden
        // as well.
        binding.filterName.visibility = when {
            binding.internalFilters.childCount > 0 -> View.VISIBLE
            else -> View.GONE
        }
    }

    interface Listener {
        fun onInListFilterClicked(filterValue: FilterValue)
    }
}
