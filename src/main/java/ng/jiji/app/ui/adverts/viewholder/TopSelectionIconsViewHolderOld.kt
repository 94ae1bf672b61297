/*
 * Renders a top-selection filter as a grid of clickable value cells inside a vertical container,
 * with up to four cells per row. onBind copies the possible values, clears the filters container
 * and passes the values to createGridFilter. createGridFilter cuts the values into rows and asks
 * createItemView for each cell. createItemView picks a cell holder by what the value carries and
 * tags the cell's root view with the value. Clicks come back to onClick, which reads that tag and
 * forwards the value to the listener.
 */
package ng.jiji.app.ui.adverts.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemTopSelectionIconsOldBinding
import ng.jiji.app.ui.adverts.AdvertsItem
import ng.jiji.app.ui.adverts.viewholder.TopSelectionHeaderHolder.ITopSelectionView
import ng.jiji.app.ui.adverts.viewholder.TopSelectionHeaderHolder.TextIconItemViewHolder
import ng.jiji.app.ui.adverts.viewholder.TopSelectionHeaderHolder.TextItemViewHolder
import ng.jiji.app.ui.adverts.viewholder.TopSelectionHeaderHolder.TextRasterIconItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.bl_entities.filters.ITopSelectionValue

class TopSelectionIconsViewHolderOld(
        view: View,
        private val listener: TopSelectionIconsViewHolder.Listener
) : ItemViewHolder<AdvertsItem.TopSelectionItem>(view), View.OnClickListener {

    companion object {
        private const val MAX_ITEMS_PER_ROW = 4
    }

    val binding = ItemTopSelectionIconsOldBinding.bind(view)

    override fun onBind(item: AdvertsItem.TopSelectionItem) {
        val itemsList = mutableListOf<ITopSelectionValue>().apply {
            addAll(item.possibleValues)
        }
        // Clearing first stops a recycled holder from stacking a new grid under the one left from
        // its previous bind.
        binding.filters.removeAllViews()
        val inflater = LayoutInflater.from(binding.root.context)
        binding.filters.addView(createGridFilter(inflater, binding.filters, itemsList, item))
    }

    private fun createGridFilter(inflater: LayoutInflater, parent: ViewGroup,
                                 filerItems: List<ITopSelectionValue>,
                                 item: AdvertsItem.TopSelectionItem): View {
        // Each row holds up to MAX_ITEMS_PER_ROW items, so 9 values give 3 rows covering indexes
        // 0..8.
        val rowCount = (filerItems.size + MAX_ITEMS_PER_ROW - 1) / MAX_ITEMS_PER_ROW
        val baseView = inflater.inflate(R.layout.block_vertical_layout, parent, false) as ViewGroup
        var itemIndex = 0
        var toItemIndex: Int
        for (rowNo in 0 until rowCount) {
            val view = inflater.inflate(R.layout.block_top_selection_grid, parent, false) as LinearLayout
            // With 9 values the rows cover 0..3, 4..7 and then 8..8, so only the last row can be
            // short.
            toItemIndex = minOf(itemIndex + MAX_ITEMS_PER_ROW, filerItems.size)
            // The upper bound is capped at filerItems.size, so every index i stays below it.
            for (i in itemIndex until toItemIndex) {
                val itemAtIndex = filerItems[i]
                val itemView = createItemView(inflater, view, itemAtIndex)
                // A cell shows as selected only when chosenValues contains an equal value, so this
                // depends on how the value types define equality.
                itemView.setSelected(item.chosenValues.contains(itemAtIndex))
                view.addView(itemView.rootView)
            }
            itemIndex = toItemIndex
            baseView.addView(view)
        }
        return baseView
    }

    private fun createItemView(inflater: LayoutInflater, parent: ViewGroup, item: ITopSelectionValue): ITopSelectionView {
        val view: ITopSelectionView
        // The branch order sets priority: an image URL wins over an icon, and a plain text cell is
        // used only when the value has neither.
        if (item.hasImageUrl()) {
            view = TextRasterIconItemViewHolder(inflater.inflate(TextRasterIconItemViewHolder.LAYOUT, parent, false))
        } else if (item.hasIcon()) {
            view = TextIconItemViewHolder(inflater.inflate(TextIconItemViewHolder.LAYOUT, parent, false))
        } else {
            view = TextItemViewHolder(inflater.inflate(TextItemViewHolder.LAYOUT, parent, false))
        }
        view.fill(item)
        // onClick casts this tag back to ITopSelectionValue, so every view that gets this click
        // listener must carry the value as its tag.
        view.rootView.setTag(item)
        view.rootView.setOnClickListener(this)
        return view
    }

    override fun onClick(view: View) {
        view.isSelected = true
        view.isActivated = true
        view.isActivated = !view.isActivated
        listener.onTopSelectionFilterClicked(view.tag as ITopSelectionValue)
    }
}
