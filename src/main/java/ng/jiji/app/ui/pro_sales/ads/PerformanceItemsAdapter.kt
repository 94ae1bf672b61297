/*
 * Shows selectable performance options as cards bound from SelectItem.Single values and reports
 * taps by item id to the shared click listener. The adapter inflates the same layout for every
 * view type. Each holder wires its click handler once, at creation, and restyles the card on every
 * bind according to the item's selected flag.
 */
package ng.jiji.app.ui.pro_sales.ads

import android.view.View
import android.view.ViewGroup

import ng.jiji.app.R
import ng.jiji.app.databinding.ItemProSalesPerformanceBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.getCtx
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.select.SelectItem
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.setOnClick

class PerformanceItemsAdapter(
    val listener: ProSalesAdsItemsAdapter.OnClickListener
) : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val view = parent.inflateAsChild(R.layout.item_pro_sales_performance)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : ItemViewHolder<SelectItem.Single>(itemView) {

        private val binding = ItemProSalesPerformanceBinding.bind(itemView).apply {
            cvPerformance.setOnClick {
                // The handler reads the holder's item when the tap happens, not when the handler
                // is wired, so recycled holders report the current id; with no item, the tap is
                // ignored.
                listener.onPerformanceClick(item?.id ?: return@setOnClick)
            }
        }

        override fun onBind(item: SelectItem.Single) {
            binding.tvTitle.text = item.title
            // Both branches set the same four properties, so a recycled holder never keeps the
            // previous item's selected styling or close icon.
            if (item.selected) {
                binding.cvPerformance.strokeColor = getCtx().getColorCompat(R.color.primary90)
                binding.cvPerformance.setCardBackgroundColor(getCtx().getColorCompat(R.color.primary5))
                binding.tvTitle.setTextColor(getCtx().getColorCompat(R.color.primary90))
                binding.ivClose.visibility = View.VISIBLE
            } else {
                binding.cvPerformance.strokeColor = getCtx().getColorCompat(R.color.neutral30)
                binding.cvPerformance.setCardBackgroundColor(getCtx().getColorCompat(R.color.white_or_black))
                binding.tvTitle.setTextColor(getCtx().getColorCompat(R.color.text_primary))
                binding.ivClose.visibility = View.GONE
            }
        }
    }
}
