/*
 * Binds store entries into rows with region, address, optional tips and a working-hours line
 * carrying an open-now or closed-now status. The status is computed in onBind from the current
 * time each time a row is bound, so it only changes when the row is bound again.
 */
package ng.jiji.app.ui.advert

import android.view.View
import android.view.ViewGroup
import java.util.Calendar
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemAdvertDetailsStoresStoreBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.getColorCompat

class StoreItemsAdapter : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflateAsChild(R.layout.item_advert_details_stores_store))
    }

    inner class ViewHolder(view: View) : ItemViewHolder<StoreItem>(view) {

        private val binding = ItemAdvertDetailsStoresStoreBinding.bind(view)

        override fun onBind(item: StoreItem) {
            val now = Calendar.getInstance()
            // Monday-based day index, as used in the store's days list
            val weekday = when (now[Calendar.DAY_OF_WEEK]) {
                Calendar.MONDAY -> 0
                Calendar.TUESDAY -> 1
                Calendar.WEDNESDAY -> 2
                Calendar.THURSDAY -> 3
                Calendar.FRIDAY -> 4
                Calendar.SATURDAY -> 5
                Calendar.SUNDAY -> 6
                else -> -1
            }
            // Times are compared as HHmm numbers
            val time = now[Calendar.HOUR_OF_DAY] * 100 + now[Calendar.MINUTE]

            // Opening and closing times come from the first two time entries with colons stripped,
            // so "09:30" becomes 930. A missing list or entry becomes 0, and a string that is not
            // a number after stripping makes toInt throw.
            val timeFrom = item.store.time?.getOrNull(0)?.replace(":", "")?.toInt() ?: 0
            val timeTo = item.store.time?.getOrNull(1)?.replace(":", "")?.toInt() ?: 0

            // The store counts as open only if today's index is in days and the current time is
            // strictly between the two bounds. With 09:00-18:00, both 09:00 and 18:00 show closed,
            // and with both bounds at 0 the store always shows closed.
            val opened = item.store.days?.contains(weekday) == true && time > timeFrom && time < timeTo

            with(binding) {
                tvRegionName.text = item.store.region
                tvAddress.text = item.store.address
                tvTips.visibility = if (!item.store.tips.isNullOrEmpty()) View.VISIBLE else View.GONE
                tvTips.text = item.store.tips

                // The hours row is hidden when there is no closing time, when there is no weekdays
                // text, or when the clock reads exactly 00:00, because time is then 0.
                llWorkingTime.visibility = (time != 0 && timeTo != 0 && !item.store.weekdays.isNullOrEmpty())
                    .let { if (it) View.VISIBLE else View.GONE }

                tvStatus.text = getString(if (opened) R.string.open_now else R.string.closed_now)
                tvStatus.setTextColor(ctx.getColorCompat(if (opened) R.color.primary50 else R.color.error50))

                tvTime.text = String.format(" • %s, %s - %s",
                    item.store.weekdays,
                    item.store.time?.getOrNull(0),
                    item.store.time?.getOrNull(1)
                )
            }
        }
    }
}
