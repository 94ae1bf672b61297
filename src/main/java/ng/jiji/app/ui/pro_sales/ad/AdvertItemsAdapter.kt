/*
 * Builds and binds the pro-sales advert list. onCreateViewHolder picks a holder by layout id,
 * which is also each item's view type, and borrows the summary and block holders from
 * ProSalesItemsAdapter. The advert and edit holders report user input to the single listener
 * passed in, as OnPromoteChecked and OnEditClick actions. The advert holder also writes the switch
 * state back into its bound item, so a later rebind shows the same state.
 */
package ng.jiji.app.ui.pro_sales.ad

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible

import ng.jiji.app.R
import ng.jiji.app.databinding.ItemProSalesAdvertAdvertBinding
import ng.jiji.app.databinding.ItemProSalesAdvertEditBinding
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.pro_sales.ProSalesItemsAdapter
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.utils.ext.formatPrice

class AdvertItemsAdapter(
    val listener: OnActionListener
) : ItemsListAdapter() {

    /**
     * Carries only the new switch state, not which advert it belongs to.
     */
    class OnPromoteChecked(val isChecked: Boolean) : Action
    object OnEditClick : Action

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<*> {
        val v = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_pro_sales_advert_advert -> AdvertViewHolder(v)
            R.layout.item_pro_sales_advert_edit -> EditViewHolder(v)
            R.layout.item_pro_sales_summary -> ProSalesItemsAdapter.SummaryViewHolder(v, listener)
            R.layout.item_pro_sales_block -> ProSalesItemsAdapter.BlockViewHolder(v, listener)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    inner class AdvertViewHolder(itemView: View) :
        ItemViewHolder<AdvertItem.Advert>(itemView) {

        private val binding = ItemProSalesAdvertAdvertBinding.bind(itemView)

        override fun onBind(item: AdvertItem.Advert) {
            binding.tvAlert.isVisible = item.alert != null
            if (item.alert != null) {
                val alertColor = item.alert.alertColor
                binding.tvAlert.text = item.alert.title
                binding.tvAlert.setBackgroundColor(ctx.getColorCompat(alertColor))
                binding.cvBackground.setStrokeColor(ctx.getColorCompat(alertColor))
            }
            binding.ivPhoto.loadImage(item.advert.image)
            binding.tvTitle.text = item.advert.title
            // The price is formatted with the currency symbol, then followed by the period when
            // one is present.
            binding.tvPrice.text = "${item.advert.price.value.formatPrice(ctx.getString(R.string.currency_symbol))} ${item.advert.price.period ?: ""}"
            binding.sPromoted.isVisible = item.advert.promotionAvailable

            val rate = item.advert.rate
            // Without a rate the badge tint falls back to transparent. The badge is hidden when
            // there is no rate or when the alert type is "error".
            binding.tvRate.backgroundTintList = ctx.getColorStateListCompat(rate?.rateBackgroundColorResId ?: android.R.color.transparent)
            binding.tvRate.isVisible = rate != null && item.alert?.type != "error"
            binding.tvRate.text = rate?.text

            // Zero or fewer weekly clicks hide the counter.
            binding.tvClicksWeekly.isVisible = item.advert.clicksWeekly > 0
            binding.tvClicksWeekly.text = ctx.getString(
                R.string.pro_sales_ads_clicks_week, item.advert.clicksWeekly
            )

            // The old listener is removed first so that setting isChecked on a recycled holder
            // does not fire it and send an OnPromoteChecked the user never made.
            binding.sPromoted.setOnCheckedChangeListener(null)
            binding.sPromoted.isChecked = item.promoted
            binding.sPromoted.setOnCheckedChangeListener { _, b ->
                item.promoted = b
                listener.onAction(OnPromoteChecked(b))
            }
        }
    }

    inner class EditViewHolder(itemView: View) :
        ItemViewHolder<AdvertItem.Edit>(itemView) {

        private val binding = ItemProSalesAdvertEditBinding.bind(itemView)

        init {
            // Set once in init because the edit row has no per-item data, which is why onBind is
            // empty.
            binding.bEdit.setOnClick {
                listener.onAction(OnEditClick)
            }
        }

        override fun onBind(item: AdvertItem.Edit) {
        }
    }
}
