/*
 * Builds the quick-filters header of an adverts list: one view per quick filter plus an
 * all-filters view, spread over up to three horizontal rows. When loading failed, it shows an
 * error block with a retry button instead. The init block picks how many views fit in a row from
 * the shorter screen side and sets the container margins. onBind either shows the error or
 * rebuilds every view and distributes the views over the rows. It then marks the all-filters view
 * as active when any filter is applied. Clicks go to the Listener, and its QuickFilterListener
 * part is handed to each filter's view.
 */
package ng.jiji.app.ui.adverts.viewholder

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemQuickFiltersPanelBinding
import ng.jiji.app.databinding.ViewAllFiltersBinding
import ng.jiji.app.presentation.AppHint
import ng.jiji.app.ui.adverts.AdvertsItem
import ng.jiji.app.ui.adverts.filters.QuickFilterItem
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.context
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.base.adapter.isTablet
import ng.jiji.utils.ext.dpToPx
import kotlin.math.min

class QuickFiltersHeaderHolder(view: View,
                               private val listener: Listener): ItemViewHolder<AdvertsItem.QuickFilters>(view) {

    private val binding = ItemQuickFiltersPanelBinding.bind(view)
    /**
     * Row capacity. init raises it to 4, or to 6 on tablets, when the screen is wide enough.
     */
    private var maxItemsInLine = 3
    private var filterWidth: Int
    /**
     * 4dp in pixels. It is used as the left gap before every filter view and in the width checks
     * in init.
     */
    private val margin = (1 * view.resources.displayMetrics.density * 4).toInt()

    /**
     * The most recently created all-filters view; its selection state is copied to the next one
     * that is created.
     */
    private var allFiltersView: View? = null

    interface Listener: QuickFilterListener {
        fun onAllFiltersClick()
        fun onRetryLoadingFiltersClick()
    }

    interface QuickFilterListener {
        fun onHintViewCreated(hint: AppHint, view: View)
        fun onQuickFilterClearClick(filter: QuickFilterItem)
        fun onQuickFilterClick(filter: QuickFilterItem)
    }

    init {
        filterWidth = view.resources.getDimensionPixelSize(R.dimen.short_filter_width)
        val displayMetrics = view.resources.displayMetrics
        // Shorter side of the display, so the row capacity does not change with orientation.
        val screenWidth = min(displayMetrics.heightPixels, displayMetrics.widthPixels)
        // wide screens fit more filters per line
        if (screenWidth - margin * 4 > filterWidth * 4) {
            // Same example: (1080 - 120) / 4 - 1 = 239px per filter.
            filterWidth = (screenWidth - margin * 10) / 4 - 1
            maxItemsInLine = if (isTablet) 6 else 4
        }

        binding.vContainer.apply {
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                leftMargin = (if (isTablet) 20 else 4).dpToPx()
                rightMargin = (if (isTablet) 24 else 8).dpToPx()
                // Here layoutParams refers to vContainer's property, and assigning it makes the
                // view apply the changed margins.
                layoutParams = this
            }
        }
    }

    override fun onBind(item: AdvertsItem.QuickFilters) {
        if (item.loadingError) {
            showLoadingError()
        } else {
            createFieldViews(item.filters).displayFilterViews()
            // Set after displayFilterViews because createFieldViews creates a new allFiltersView
            // on every bind.
            allFiltersView?.isSelected = item.activeCount > 0
            allFiltersView?.findViewById<View>(R.id.vFiltersActive)?.apply {
                visibility = if (item.activeCount > 0) View.VISIBLE else View.GONE
            }
        }
    }

    private fun createFieldViews(filters: List<QuickFilterItem>): List<View> {
        // The all-filters view is appended last, so it ends the last visible row.
        return filters.map { it.createView(this@QuickFiltersHeaderHolder.context, listener) } + createAllFilterView()
    }

    private fun displayFiltersInLayout(layout: LinearLayout, fieldViews: List<View>) {
        // Each row is cleared before it is filled, so rebinding does not duplicate views. Rows
        // that get hidden keep their old children.
        layout.removeAllViews()
        fieldViews.forEach { fieldView ->
            LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = 0
                leftMargin = margin
                gravity = Gravity.CENTER_VERTICAL
                fieldView.layoutParams = this
                layout.addView(fieldView)
            }
        }
    }

    private fun List<View>.displayFilterViews() {
        // Views already in the fixed panel use up slots in the first row's capacity.
        val inFixedLayoutCount = binding.fixedFiltersPanel.childCount
        if (size + inFixedLayoutCount <= maxItemsInLine) {
            displayFiltersInLayout(binding.filtersPanel, this)
            binding.filtersPanelSecond.visibility = View.GONE
            binding.fitlerPanelThird.visibility = View.GONE
        } else if (size + inFixedLayoutCount <= maxItemsInLine * 2) {
            displayFiltersInLayout(binding.filtersPanel, this.subList(0, maxItemsInLine - inFixedLayoutCount))
            displayFiltersInLayout(binding.filtersPanelSecond, this.subList(maxItemsInLine - inFixedLayoutCount, size))
            binding.filtersPanelSecond.visibility = View.VISIBLE
            binding.fitlerPanelThird.visibility = View.GONE
        } else {
            displayFiltersInLayout(binding.filtersPanel, this.subList(0, maxItemsInLine - inFixedLayoutCount))
            displayFiltersInLayout(binding.filtersPanelSecond, this.subList(maxItemsInLine - inFixedLayoutCount, maxItemsInLine * 2 - inFixedLayoutCount))
            displayFiltersInLayout(binding.fitlerPanelThird, this.subList(maxItemsInLine * 2 - inFixedLayoutCount, size))
            binding.filtersPanelSecond.visibility = View.VISIBLE
            binding.fitlerPanelThird.visibility = View.VISIBLE
        }
    }

    private fun createAllFilterView(): View {
        return binding.filtersPanel
            .inflateAsChild(ViewAllFiltersBinding::inflate)
            .apply {
                llAllFilters.setOnClickListener { listener.onAllFiltersClick() }
                // Carries over the previous view's state until onBind sets it from activeCount.
                root.isSelected = allFiltersView?.isSelected ?: false
                vFiltersActive.visibility = if (root.isSelected) View.VISIBLE else View.GONE
                allFiltersView = root
            }.root
    }

    fun showLoadingError() {
        // The panel is passed as parent only for the layout params; addView attaches the view
        // further down.
        val view = LayoutInflater
                    .from(binding.filtersPanel.context)
                    .inflate(R.layout.block_failed_to_load_filters, binding.filtersPanel, false)
        // The error view replaces the panel's children; on retry it is removed together with
        // any other children.
        binding.filtersPanel.removeAllViews()
        binding.filtersPanelSecond.visibility = View.GONE
        binding.fitlerPanelThird.visibility = View.GONE
        binding.filtersPanel.addView(view)
        // The listener is told only after the panel has been emptied.
        view.findViewById<View>(R.id.retry).setOnClickListener {
            binding.filtersPanel.removeAllViews()
            listener.onRetryLoadingFiltersClick()
        }
    }

}
