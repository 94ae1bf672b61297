/*
 * Fills a horizontal bar with quick filter chips and an "all filters" button each time setFilters
 * is called. Chips are built from each QuickFilterItem by createView and placed in the
 * filtersPanel child, while the button is inflated into the moreFilters child. Both report to the
 * same QuickFiltersHeaderHolder.Listener, so a tap does the same thing wherever the chips appear.
 */
package ng.jiji.app.ui.adverts

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import ng.jiji.app.databinding.ViewAllFiltersBinding
import ng.jiji.app.databinding.ViewFiltersToolbarBinding
import ng.jiji.app.ui.adverts.filters.QuickFilterItem
import ng.jiji.app.ui.adverts.viewholder.QuickFiltersHeaderHolder
import ng.jiji.app.ui.adverts.viewholder.createView

/**
 * The bar of quick filters that takes the search bar's place on the listing once the list's own
 * quick filter panel has scrolled away: the same filter chips, then the "all filters" button
 * (marked when filters are chosen).
 */
class FiltersToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Inflating into this bar makes the layout's panels its own children, lined up by the
     * horizontal orientation set below.
     */
    private val binding = ViewFiltersToolbarBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The gap before each chip is 4dp converted to pixels and truncated, so a density of 2.625
     * gives 10 rather than 10.5.
     */
    private val margin = (4 * resources.displayMetrics.density).toInt()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * Shows the filters in the bar; chip taps and clears go to the listener, the "all filters"
     * button to its onAllFiltersClick.
     */
    fun setFilters(filters: List<QuickFilterItem>, activeCount: Int, listener: QuickFiltersHeaderHolder.Listener) {
        // Clearing first makes each call replace the chips rather than add to them.
        binding.filtersPanel.removeAllViews()
        filters.forEach { filter ->
            val view = filter.createView(context, listener)
            view.layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                leftMargin = margin
                gravity = Gravity.CENTER_VERTICAL
            }
            binding.filtersPanel.addView(view)
        }

        // The button is rebuilt on every call too, so its click listener and marks always follow
        // the latest arguments.
        binding.moreFilters.removeAllViews()
        val allFilters = ViewAllFiltersBinding.inflate(LayoutInflater.from(context), binding.moreFilters, true)
        allFilters.llAllFilters.setOnClickListener { listener.onAllFiltersClick() }
        // A count of zero or below leaves the button unselected and the dot hidden.
        allFilters.root.isSelected = activeCount > 0
        allFilters.vFiltersActive.visibility = if (activeCount > 0) View.VISIBLE else View.GONE
    }
}
