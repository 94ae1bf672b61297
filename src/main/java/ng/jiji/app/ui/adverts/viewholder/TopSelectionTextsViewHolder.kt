/*
 * Shows up to five filter labels for a top-selection item, one for each possible value, and marks
 * the chosen values as activated. Tapping a label flips its activated state right away and reports
 * the value to the Listener.
 */
package ng.jiji.app.ui.adverts.viewholder

import android.view.View
import ng.jiji.app.databinding.ItemTopSelectionTextsBinding
import ng.jiji.app.ui.adverts.AdvertsItem
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.isTablet
import ng.jiji.bl_entities.filters.ITopSelectionValue
import ng.jiji.utils.ext.dpToPx

class TopSelectionTextsViewHolder(
    view: View,
    private val listener: Listener,
) : ItemViewHolder<AdvertsItem.TopSelectionItem>(view) {

    private val binding = ItemTopSelectionTextsBinding.bind(view)

    /**
     * List order maps label i to possibleValues[i], so any values past the fifth are never shown.
     */
    private val tvLabels = listOf(
        binding.tvFilter1,
        binding.tvFilter2,
        binding.tvFilter3,
        binding.tvFilter4,
        binding.tvFilter5,
    )

    init {
        // Tablets get 12dp of horizontal padding; the vertical padding set by the layout stays as
        // it is.
        val padding = if (isTablet) 12.dpToPx() else 0

        binding.vContainer.setPadding(
            padding,
            binding.vContainer.paddingTop,
            padding,
            binding.vContainer.paddingBottom
        )
    }

    override fun onBind(item: AdvertsItem.TopSelectionItem) {
        val possibleValues = item.possibleValues
        tvLabels.forEachIndexed { i, tvLabel ->
            val value = possibleValues.getOrNull(i)
            // This is set for every label, hidden ones included, so recycled labels lose stale
            // activation.
            tvLabel.isActivated = value in item.chosenValues
            tvLabel.visibility = if (value == null) View.GONE else View.VISIBLE
            // Hidden labels keep the text and click listener from an earlier bind.
            if (value != null) {
                tvLabel.text = value.title
                tvLabel.setOnClickListener {
                    // The toggle happens locally before the listener is told, without waiting for
                    // a rebind.
                    tvLabel.isActivated = !tvLabel.isActivated
                    listener.onTopSelectionFilterClicked(value)
                }
            }
        }
    }

    interface Listener {
        fun onTopSelectionFilterClicked(item: ITopSelectionValue)
    }
}
