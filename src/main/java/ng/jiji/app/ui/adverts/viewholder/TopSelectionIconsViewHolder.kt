/*
 * Binds a fixed row of five icon filter slots for an AdvertsItem.TopSelectionItem. onBind trims
 * possibleValues to at most five, keeping a trailing OtherSelectionFilterViewModel, then fills
 * slot i from the i-th kept value and hides slots that have no value. Each visible slot shows a
 * title, a badge and an icon (remote image, drawable resource or blank pixel) and shows selection
 * through isActivated. A tap flips the slot's own activated state before reporting the value to
 * the listener.
 */
package ng.jiji.app.ui.adverts.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemTopSelectionIconsBinding
import ng.jiji.app.ui.adverts.AdvertsItem
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.utils.loadImage
import ng.jiji.bl_entities.filters.ITopSelectionValue
import ng.jiji.bl_entities.filters.OtherSelectionFilterViewModel
import ng.jiji.imageloader.ImageLoadConfig

class TopSelectionIconsViewHolder(view: View, private val listener: Listener) :
    ItemViewHolder<AdvertsItem.TopSelectionItem>(view) {

    companion object {
        /**
         * How many items should be exposed in one line
         */
        const val MAX_ITEMS_PER_ROW = 5
    }

    val binding = ItemTopSelectionIconsBinding.bind(view)

    interface Listener {
        fun onTopSelectionFilterClicked(item: ITopSelectionValue)
    }

    /**
     * The four lists run in parallel: index i in each refers to the same slot, and their length of
     * five equals MAX_ITEMS_PER_ROW, so every kept value gets a slot.
     */
    private val filterViews: List<ConstraintLayout> = listOf(
        binding.vFilter1, binding.vFilter2, binding.vFilter3, binding.vFilter4, binding.vFilter5,
    )
    private val icons: List<ImageView> = listOf(
        binding.ivIcon1, binding.ivIcon2, binding.ivIcon3, binding.ivIcon4, binding.ivIcon5,
    )
    private val labels: List<TextView> = listOf(
        binding.tvTitle1, binding.tvTitle2, binding.tvTitle3, binding.tvTitle4, binding.tvTitle5,
    )
    private val badges: List<TextView> = listOf(
        binding.tvBadge1, binding.tvBadge2, binding.tvBadge3, binding.tvBadge4, binding.tvBadge5,
    )

    /**
     * Same trimming as in the header holder. Example: 6 values ending in an "other" entry keep
     * values 0..3 plus that last entry.
     */
    override fun onBind(item: AdvertsItem.TopSelectionItem) {
        val prepared: MutableList<ITopSelectionValue> = ArrayList()
        if (item.possibleValues.size > MAX_ITEMS_PER_ROW) {
            if (item.possibleValues.last() is OtherSelectionFilterViewModel) {
                prepared.addAll(item.possibleValues.subList(0, MAX_ITEMS_PER_ROW - 1))
                prepared.add(item.possibleValues.last())
            } else {
                prepared.addAll(item.possibleValues.subList(0, MAX_ITEMS_PER_ROW))
            }
        } else {
            prepared.addAll(item.possibleValues)
        }
        for ((i, v) in filterViews.withIndex()) {
            val value = prepared.getOrNull(i)
            // For an empty slot value is null, and contains(null) leaves it deactivated.
            v.isActivated = item.chosenValues.contains(value)
            v.isVisible = value != null
            if (value != null) {
                labels[i].text = value.title
                badges[i].text = value.badge
                badges[i].isVisible = !value.badge.isNullOrEmpty()
                // The listener is set again on every bind so it captures the current value;
                // flipping isActivated gives feedback before the list is bound again.
                v.setOnClickListener {
                    v.isActivated = !v.isActivated
                    listener.onTopSelectionFilterClicked(value)
                }
                if (value.hasImageUrl()) {
                    icons[i].loadImage(
                        value.imageUrl,
                        ImageLoadConfig.noPlaceholder().scale(ImageView.ScaleType.FIT_CENTER)
                    )
                } else if (value.hasIcon()) {
                    icons[i].setImageResource(value.icon)
                } else {
                    icons[i].setImageResource(R.drawable.empty_px)
                }
                // A value with a count of zero makes its slot disabled and dimmed to 30% opacity;
                // every other count restores it, since views are reused across binds.
                if (value.count == 0) {
                    v.isEnabled = false
                    v.alpha = 0.3f
                } else {
                    v.isEnabled = true
                    v.alpha = 1f
                }
            }
        }
    }
}
