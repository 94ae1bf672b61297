/*
 * Renders a row of quick filter views in one list item, or a retry block when loading failed. The
 * constructor fixes a slot width from the shorter screen side. Each bind then either inflates the
 * error block or builds views with createOldView and lays them out in the filters panel. Every
 * path into the panel clears it first, so a recycled holder never mixes in views from an earlier
 * item. The listener gets filter clicks from the built views and retry clicks from the error
 * block.
 */
package ng.jiji.app.ui.adverts.viewholder

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import ng.jiji.app.R
import ng.jiji.app.databinding.ItemQuickFiltersPanelOldBinding
import ng.jiji.app.ui.adverts.AdvertsItem
import ng.jiji.app.ui.adverts.filters.QuickFilterItem
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.context
import ng.jiji.app.ui.base.adapter.isTablet
import ng.jiji.utils.ext.dpToPx

class QuickFiltersHeaderHolderOld(
    view: View,
    private val listener: QuickFiltersHeaderHolder.Listener
) : ItemViewHolder<AdvertsItem.QuickFilters>(view) {

    private var inspectionView: View? = null

    private val binding = ItemQuickFiltersPanelOldBinding.bind(view)

    /**
     * This is four density-independent pixels as whole pixels, truncated; at density 2.75 it is
     * 11.
     */
    private val margin = (view.resources.displayMetrics.density * 4).toInt()

    private var defaultWidth = itemView.context.resources.getDimensionPixelSize(R.dimen.short_filter_width)

    init {
        // widen filters so that four of them fill the shorter screen side
        val width = minOf(
            itemView.context.resources.displayMetrics.heightPixels,
            itemView.context.resources.displayMetrics.widthPixels
        )
        // For example, a 1080 px short side with margin 8 leaves 1000. If four default widths are
        // narrower than that, the width becomes 1000 / 4 - 1 = 249. Otherwise the dimension
        // resource is kept, so slots never shrink below it.
        if (width - margin * 10 > defaultWidth * 4) {
            defaultWidth = ((width - margin * 10) / 4) - 1
        }

        val viewTempHorizontalPadding = if (isTablet) 20.dpToPx() else 4.dpToPx()
        // Only the left and right padding change; top and bottom keep their layout values.
        binding.quickFiltersRoot.setPadding(viewTempHorizontalPadding, binding.quickFiltersRoot.paddingTop, viewTempHorizontalPadding, binding.quickFiltersRoot.paddingBottom)
    }

    override fun onBind(item: AdvertsItem.QuickFilters) {
        if (item.loadingError) {
            showLoadingError()
        } else {
            createFieldViews(item.filters)
                .let { displayFilterViews(it) }
        }
    }

    private fun createFieldViews(filters: List<QuickFilterItem>): MutableList<View> {
        // This is reset on every bind so a view from an earlier item is not kept when the new list
        // lacks the filter.
        inspectionView = null
        return filters.map { filter ->
            createOldView(filter, context, listener)
                .apply {
                    val selectFilter =  filter as? QuickFilterItem.Select
                    // The safe cast gives null for every other filter type, so only a Select with
                    // this slug is recorded.
                    if (selectFilter?.slug == "filter_inspection") {
                        inspectionView = this
                    }
                }
        }.toMutableList()
    }

    private fun displayFiltersInLayout(parent: LinearLayout, views: List<View>) {
        // The panel is cleared first so a rebind replaces the row instead of appending to it.
        parent.removeAllViews()
        for (view in views) {
            val horizontalMarginValue = margin

            // Each view gets a fixed width, so the row width follows defaultWidth and the filter
            // count, not the label lengths.
            val params = LinearLayout.LayoutParams(defaultWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.topMargin = 0
            params.leftMargin = horizontalMarginValue
            params.rightMargin = horizontalMarginValue
            params.gravity = Gravity.CENTER_VERTICAL
            view.layoutParams = params
            parent.addView(view)
        }
    }

    private fun displayFilterViews(views: List<View>) {
        val filterPanel: LinearLayout = binding.filtersPanel
        displayFiltersInLayout(filterPanel, views)
    }

    fun showLoadingError() {
        val errorPanelRoot = LayoutInflater
            .from(binding.filtersPanel.context)
            .inflate(R.layout.block_failed_to_load_filters, binding.filtersPanel, false)

        // Existing children are removed first, so views from a previous bind do not stay next to
        // the error block.
        binding.filtersPanel.removeAllViews()
        binding.filtersPanel.addView(errorPanelRoot)
        errorPanelRoot.findViewById<View>(R.id.retry).setOnClickListener {
            // The error block is removed before the callback, which leaves the panel empty until
            // the next bind.
            binding.filtersPanel.removeAllViews()
            listener.onRetryLoadingFiltersClick()
        }
    }

    companion object {
        const val LAYOUT = R.layout.item_quick_filters_panel_old
    }
}
