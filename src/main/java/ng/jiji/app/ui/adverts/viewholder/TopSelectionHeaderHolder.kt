/*
 * Builds a header of tappable filter chips from a list of TopSelectionFilter objects and passes
 * taps to an optional delegate. showFilters must run first: it clears viewMap and filtersBlock,
 * then inflates one LinearLayout per ROW or GRID filter. For each value kept in a row it picks one
 * of three ITopSelectionView implementations, tags the chip with the value and registers it in
 * viewMap. setSelectedItems then walks viewMap to mark chosen values or refresh the badges of
 * OtherSelectionFilterViewModel entries, and it can hide whole rows whose values are already
 * selected. onClick reads the tag back to tell the delegate which value was tapped.
 */
package ng.jiji.app.ui.adverts.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ng.jiji.app.R
import ng.jiji.app.ui.adverts.filters.FilterValue
import ng.jiji.app.utils.loadImage
import ng.jiji.app.adapters.cells.extras.StaticViewHolder
import ng.jiji.bl_entities.filters.ITopSelectionValue
import ng.jiji.bl_entities.filters.OtherSelectionFilterViewModel
import ng.jiji.bl_entities.filters.TopSelectionFilter
import ng.jiji.imageloader.ImageLoadConfig
import ng.jiji.utils.texts.TextUtils

class TopSelectionHeaderHolder(
    itemView: View,
    private val delegate: ITopSelectionFilterDelegate?
) : StaticViewHolder(itemView, LAYOUT), View.OnClickListener {
    /**
     * Wraps one inflated chip; rootView is the view added to the row and the one that carries the
     * tag and the click listener.
     */
    interface ITopSelectionView {
        fun fill(model: ITopSelectionValue)
        fun setSelected(selected: Boolean)
        val rootView: View
        fun updateBadge(itemBadge: String?)
    }

    /**
     * A chip tap passes its ITopSelectionValue; a view with id chosen_filter_value passes the
     * FilterValue stored in its tag.
     */
    interface ITopSelectionFilterDelegate {
        fun onTopSelectionFilters(selectionItem: ITopSelectionValue)
        fun removeChosenFilterValue(value: FilterValue)
    }

    /**
     * Caps the list at MAX_ITEMS_PER_ROW but keeps a trailing OtherSelectionFilterViewModel
     * visible. Example: 7 items ending in an "other" entry give items 0..3 plus that last one, 5
     * in total; 7 items without it give items 0..4; 3 items are copied unchanged.
     */
    private fun prepareItems(filter: TopSelectionFilter): List<ITopSelectionValue> {
        val result: MutableList<ITopSelectionValue> = ArrayList()
        if (filter.items.size > MAX_ITEMS_PER_ROW) {
            if (filter.items.last() is OtherSelectionFilterViewModel) {
                result.addAll(filter.items.subList(0, MAX_ITEMS_PER_ROW - 1))
                result.add(filter.items.last())
            } else {
                result.addAll(filter.items.subList(0, MAX_ITEMS_PER_ROW))
            }
        } else {
            result.addAll(filter.items)
        }
        return result
    }

    /**
     * Used for the GRID style; unlike createRowFilter it trims through prepareItems, so an "other"
     * entry at the end survives the cap.
     */
    private fun createOneLineFilter(
        inflater: LayoutInflater,
        parent: ViewGroup,
        filter: TopSelectionFilter
    ): View {
        val items = prepareItems(filter)
        val filterItem = inflater.inflate(
            R.layout.item_top_selection_grid,
            parent, false
        ) as LinearLayout
        for (item in items) {
            val view = createItemView(inflater, filterItem, item)
            filterItem.addView(view.rootView)
        }
        return filterItem
    }

    /**
     * Chooses the layout by priority: an image URL wins over an icon resource, which wins over
     * plain text. The holder is stored in viewMap under its value, so a value equal to one already
     * built in another row replaces the earlier entry, and only the last chip for it gets
     * selection updates.
     */
    private fun createItemView(
        inflater: LayoutInflater,
        filterItem: ViewGroup,
        item: ITopSelectionValue
    ): ITopSelectionView {
        val itemViewHolder: ITopSelectionView
        val view: View
        if (item.hasImageUrl()) {
            view = inflater.inflate(TextRasterIconItemViewHolder.LAYOUT, filterItem, false)
            itemViewHolder = TextRasterIconItemViewHolder(view)
        } else if (item.hasIcon()) {
            view = inflater.inflate(TextIconItemViewHolder.LAYOUT, filterItem, false)
            itemViewHolder = TextIconItemViewHolder(view)
        } else {
            view = inflater.inflate(TextItemViewHolder.LAYOUT, filterItem, false)
            itemViewHolder = TextItemViewHolder(view)
        }
        itemViewHolder.fill(item)
        itemViewHolder.rootView.tag = item
        itemViewHolder.rootView.setOnClickListener(this)
        viewMap[item] = itemViewHolder
        return itemViewHolder
    }

    /**
     * Used for the ROW style; it simply keeps the first MAX_ITEMS_PER_ROW items, so a trailing
     * "other" entry past that point is dropped.
     */
    private fun createRowFilter(
        inflater: LayoutInflater,
        parent: ViewGroup,
        filter: TopSelectionFilter
    ): View {
        val items =
            if (filter.items.size > MAX_ITEMS_PER_ROW) filter.items.subList(0, MAX_ITEMS_PER_ROW) else filter.items
        val filterItem =
            inflater.inflate(R.layout.block_top_selection_row, parent, false) as LinearLayout
        for (item in items) {
            val view = createItemView(inflater, filterItem, item)
            filterItem.addView(view.rootView)
        }
        return filterItem
    }

    /**
     * Lookup from a value to its chip, filled by createItemView and emptied at the start of each
     * showFilters.
     */
    private val viewMap: MutableMap<ITopSelectionValue, ITopSelectionView> = HashMap()

    /**
     * Toggles only the filter container, not the whole itemView.
     */
    override fun setVisible(isVisible: Boolean) {
        filtersBlock.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Returns how many rows were added; filters of any style other than ROW or GRID are skipped
     * and not counted, and an empty list gives 0 with an empty container.
     */
    fun showFilters(filters: List<TopSelectionFilter>): Int {
        viewMap.clear()
        filtersBlock.removeAllViews()
        val inflater = LayoutInflater.from(itemView.context)
        var count = 0
        for (filter in filters) {
            when (filter.style) {
                TopSelectionFilter.Style.ROW -> {
                    val filterView = createRowFilter(inflater, filtersBlock, filter)
                    // setSelectedItems reads this tag to map a child row back to its filter.
                    filterView.tag = filter
                    count++
                    filtersBlock.addView(filterView)
                }

                TopSelectionFilter.Style.GRID -> {
                    val filterView = createOneLineFilter(inflater, filtersBlock, filter)
                    filterView.tag = filter
                    count++
                    filtersBlock.addView(filterView)
                }

                else -> {}
            }
        }
        return count
    }

    /**
     * "Other" entries only get a badge refresh; every other chip is activated exactly when its
     * value is in items.
     */
    fun setSelectedItems(items: Set<ITopSelectionValue>, hideSelected: Boolean) {
        for ((key, value) in viewMap) {
            if (key is OtherSelectionFilterViewModel) {
                val otherFilter = key
                value.updateBadge(otherFilter.badge)
            } else {
                value.setSelected(items.contains(key))
            }
        }
        if (hideSelected) {
            // Works on a copy, so removeAll below never changes the caller's set.
            val allSelectedItems = HashSet(items)
            // Rows are checked from last to first, and each selected value is consumed by the
            // first row that contains it. Example: selected {A}, rows R1=[A,B] and R2=[A,C]: R2
            // removes A and is hidden, then R1 finds nothing left and stays visible. removeAll
            // checks the filter's full item list, not just the chips shown.
            for (i in filtersBlock.childCount - 1 downTo 0) {
                val child = filtersBlock.getChildAt(i)
                val filter = child.tag
                if (filter is TopSelectionFilter) {
                    child.visibility =
                        if (allSelectedItems.removeAll(filter.items)) View.GONE else View.VISIBLE
                }
            }
        }
    }

    /**
     * The listener is attached to every chip even without a delegate, so taps are ignored here in
     * that case.
     */
    override fun onClick(v: View) {
        if (delegate == null) // it is called even if no delegate passed
        {
            return
        }
        // Only views with one of these ids are forwarded; taps on views with any other id do
        // nothing.
        when (v.id) {
            R.id.chosen_filter_value -> {
                val item = v.tag as FilterValue
                delegate.removeChosenFilterValue(item)
            }

            R.id.price_range, R.id.top_selection_item -> {
                val selectedItem = v.tag as ITopSelectionValue
                delegate.onTopSelectionFilters(selectedItem)
            }
        }
    }

    /**
     * The inflated root is itself the TextView; the title goes through TextUtils.html so markup in
     * it is rendered, and selection is shown through isActivated.
     */
    class TextItemViewHolder(rootView: View) : ITopSelectionView {
        private val title: TextView = rootView as TextView
        override val rootView: View
            get() = title

        override fun fill(model: ITopSelectionValue) {
            title.tag = model
            title.text = TextUtils.html(model.title)
        }

        override fun setSelected(selected: Boolean) {
            title.isActivated = selected
        }

        override fun updateBadge(itemBadge: String?) {
            // no badge
        }

        companion object {
            val LAYOUT: Int = R.layout.block_top_selection_tag
        }
    }

    /**
     * Shows a drawable resource as the icon; selection is shown by activating the whole root view.
     */
    class TextIconItemViewHolder(override val rootView: View) : ITopSelectionView {
        private val title: TextView = rootView.findViewById(R.id.title)
        private val icon: ImageView = rootView.findViewById(R.id.icon)
        /**
         * Nullable because findViewById returns null when the layout has no badge view;
         * updateBadge then does nothing.
         */
        private val badge: TextView? = rootView.findViewById(R.id.badge)
        override fun fill(model: ITopSelectionValue) {
            rootView.tag = model
            title.text = model.title
            icon.setImageResource(model.icon)
            updateBadge(model.badge)
        }

        /**
         * A null or empty badge hides the view; any other text shows it.
         */
        override fun updateBadge(itemBadge: String?) {
            if (badge != null) {
                if (itemBadge.isNullOrEmpty()) {
                    badge.visibility = View.GONE
                } else {
                    badge.visibility = View.VISIBLE
                    badge.text = itemBadge
                }
            }
        }

        override fun setSelected(selected: Boolean) {
            rootView.isActivated = selected
        }

        companion object {
            val LAYOUT: Int = R.layout.block_top_selection_item_wide
        }
    }

    /**
     * Same as TextIconItemViewHolder and uses the same layout, but loads the icon from imageUrl
     * with no placeholder, scaled to fit centre.
     */
    class TextRasterIconItemViewHolder(override val rootView: View) : ITopSelectionView {
        private val title: TextView = rootView.findViewById(R.id.title)
        private val icon: ImageView = rootView.findViewById(R.id.icon)
        private val badge: TextView? = rootView.findViewById(R.id.badge)
        override fun fill(model: ITopSelectionValue) {
            rootView.tag = model
            title.text = model.title
            icon.loadImage(
                model.imageUrl,
                ImageLoadConfig.noPlaceholder().scale(ImageView.ScaleType.FIT_CENTER)
            )
            updateBadge(model.badge)
        }

        override fun updateBadge(itemBadge: String?) {
            if (badge != null) {
                if (itemBadge.isNullOrEmpty()) {
                    badge.visibility = View.GONE
                } else {
                    badge.visibility = View.VISIBLE
                    badge.text = itemBadge
                }
            }
        }

        override fun setSelected(selected: Boolean) {
            rootView.isActivated = selected
        }

        companion object {
            val LAYOUT: Int = R.layout.block_top_selection_item_wide
        }
    }

    private val filtersBlock: LinearLayout

    companion object {
        /**
         * How many items should be exposed in one line
         */
        private const val MAX_ITEMS_PER_ROW = 5
        @JvmField
        val LAYOUT: Int = R.layout.block_cars_top_selection_header
    }

    init {
        filtersBlock = itemView.findViewById(R.id.filters)
    }
}
