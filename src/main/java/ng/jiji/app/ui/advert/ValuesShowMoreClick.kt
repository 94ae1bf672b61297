/*
 * Toggles a values attribute list between its first VALUES_SHOW_COUNT values and all of them. It
 * also swaps the button's label and arrow direction.
 */
package ng.jiji.app.ui.advert

import android.view.View

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.getString

internal class ValuesShowMoreClick(
    private val holder: AdvertItemsAdapter.ValuesAttributeViewHolder,
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // The collapsed state is read from the number of child views. A child count of exactly
        // VALUES_SHOW_COUNT is taken to mean the list is collapsed, so the full list is submitted.
        if (holder.binding.rvList.childCount == AdvertItemsAdapter.VALUES_SHOW_COUNT) {
            holder.binding.tvShowMore.text = holder.getString(R.string.hide)
            holder.binding.ivShowMore.rotation = 270f
            (holder.item as? AdvertItem.ValuesAttribute)?.let {
                (holder.binding.rvList.adapter as ValueAttributeItemsAdapter).submitList(
                    it.valueItems
                )
            }
        } else {
            (holder.item as? AdvertItem.ValuesAttribute)?.let {
                (holder.binding.rvList.adapter as ValueAttributeItemsAdapter).submitList(
                    it.valueItems.take(AdvertItemsAdapter.VALUES_SHOW_COUNT)
                )
            }
            // After collapsing, the label and arrow return to their "show more" state, with the
            // arrow rotated 90 degrees instead of 270.
            holder.binding.tvShowMore.text = holder.getString(R.string.show_more)
            holder.binding.ivShowMore.rotation = 90f
        }
    }
}
