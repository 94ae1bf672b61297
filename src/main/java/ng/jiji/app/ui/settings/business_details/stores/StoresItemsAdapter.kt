/*
 * Binds each StoresItem into a store card showing name, region, address, address status, working
 * hours and working weekdays. Each holder reads its fields from item.store. The address block is
 * styled by the status string: "approved", "declined" and "reviewing" each set their own padding,
 * tints, icon and label, and any other value only resets the block tint. Rows for status, hours
 * and weekdays are hidden when their data is null or empty. A tap on the card reports the bound
 * store's id to the OnClickListener given at construction.
 */
package ng.jiji.app.ui.settings.business_details.stores

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemBusinessDetailsStoreBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.utils.ext.dpToPx

class StoresItemsAdapter(
    val listener: OnClickListener
) : ItemsListAdapter() {

    interface OnClickListener {
        fun onStoreClick(id: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // viewType is handed to inflateAsChild as the layout to inflate, and every type gets this
        // same holder.
        return ViewHolder(parent.inflateAsChild(viewType))
    }

    inner class ViewHolder(itemView: View) : ItemViewHolder<StoresItem>(itemView) {
        private val binding = ItemBusinessDetailsStoreBinding.bind(itemView)

        init {
            // The click listener is set once per holder and reads the item bound at tap time, so a
            // recycled holder reports its current store. A tap does nothing if the item or its id
            // is null.
            binding.clBackground.setOnClickListener {
                item?.store?.id?.let {
                    listener.onStoreClick(it)
                }
            }
        }

        override fun onBind(item: StoresItem) {
            with(binding) {
                tvName.text = item.store.name
                tvRegionName.text = item.store.regionName
                tvAddress.text = item.store.address
                // Declined and reviewing statuses give the address block a tint and 8dp padding on
                // every side, while approved uses zero padding and no block tint change.
                when(item.store.addressStatus) {
                    "approved" -> {
                        llAddress.setPadding(
                            0, 0, 0, 0
                        )
                        ivAddressStatus.backgroundTintList =
                            ctx.getColorStateListCompat(R.color.primary50)
                        ivAddressStatus.setBackgroundResource(R.drawable.ic_active)
                        tvAddressStatus.setTextColor(ctx.getColorCompat(R.color.primary50))
                        tvAddressStatus.setText(R.string.approved)
                    }
                    "declined" -> {
                        llAddress.backgroundTintList =
                            ctx.getColorStateListCompat(R.color.error5)
                        llAddress.setPadding(
                            8.dpToPx(), 8.dpToPx(), 8.dpToPx(), 8.dpToPx()
                        )
                        ivAddressStatus.backgroundTintList =
                            ctx.getColorStateListCompat(R.color.error50)
                        ivAddressStatus.setBackgroundResource(R.drawable.ic_declined)
                        tvAddressStatus.setTextColor(ctx.getColorCompat(R.color.error50))
                        tvAddressStatus.setText(R.string.declined)
                    }
                    "reviewing" -> {
                        llAddress.backgroundTintList =
                            ctx.getColorStateListCompat(R.color.secondary5)
                        llAddress.setPadding(
                            8.dpToPx(), 8.dpToPx(), 8.dpToPx(), 8.dpToPx()
                        )
                        ivAddressStatus.setBackgroundResource(R.drawable.ic_reviewing)
                        ivAddressStatus.backgroundTintList =
                            ctx.getColorStateListCompat(R.color.secondary90)
                        tvAddressStatus.setText(R.string.reviewing)
                        tvAddressStatus.setTextColor(ctx.getColorCompat(R.color.secondary90))
                    }
                    else -> {
                        llAddress.backgroundTintList =
                            ctx.getColorStateListCompat(R.color.white_or_black)
                    }
                }
                // The status row is hidden only for a null or empty status; an unrecognised
                // non-empty value still leaves the row visible.
                llAddressStatus.isVisible = !item.store.addressStatus.isNullOrEmpty()

                llWorkingTime.isVisible = !item.store.workingTime.isNullOrEmpty()
                // Only the first two entries are shown, as "start - end": ["09:00", "18:00"] gives
                // "09:00 - 18:00". A list shorter than two puts "null" in the missing slot.
                tvWorkingTime.text = "${item.store.workingTime?.getOrNull(0)} - ${item.store.workingTime?.getOrNull(1)}"

                llWorkingDays.isVisible = !item.store.workingWeekdays.isNullOrEmpty()
                // The weekdays value is shown as given; its row is hidden when it is null or
                // empty.
                tvWorkingDays.text = item.store.workingWeekdays
            }
        }
    }

}
