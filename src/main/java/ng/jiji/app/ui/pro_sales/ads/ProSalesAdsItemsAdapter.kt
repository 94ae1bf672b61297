/*
 * Shows a pro-sales ads list made of three kinds of rows: adverts, categories and a filters
 * header. The view type is the row's layout resource id. onCreateViewHolder inflates that layout
 * and picks the matching holder; any other id goes to the base adapter. Each holder fills its
 * views in onBind and sends clicks, switch toggles and performance taps to the one OnClickListener
 * given to the constructor. The holders are inner classes, so they can reach that listener and the
 * adapter's getItem.
 */
package ng.jiji.app.ui.pro_sales.ads

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemProSalesAdsAdBinding
import ng.jiji.app.databinding.ItemProSalesAdsCategoryBinding
import ng.jiji.app.databinding.ItemProSalesFiltersBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.utils.ext.formatPrice

class ProSalesAdsItemsAdapter(
    val listener: OnClickListener
) : ItemsListAdapter() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<*> {
        // Because the view type is itself a layout id, the view is inflated from it before the
        // holder is chosen, including for ids that fall through to super.
        val view = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_pro_sales_ads_ad -> AdViewHolder(view)
            R.layout.item_pro_sales_ads_category -> CategoryViewHolder(view)
            R.layout.item_pro_sales_filters -> FiltersViewHolder(view)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    inner class AdViewHolder(itemView: View) :
        ItemViewHolder<ProSalesAdsItem.Ad>(itemView) {

        private val binding = ItemProSalesAdsAdBinding.bind(itemView)

        override fun onBind(item: ProSalesAdsItem.Ad) {
            binding.ivImage.loadImage(item.advert.image)
            binding.tvTitle.text = item.advert.title
            // Price text is the formatted value, a space, then the period; when the period is null
            // the text ends with a trailing space.
            binding.tvPrice.text = "${
                item.advert.price.value.formatPrice(
                    currencySymbol = ctx.getString(R.string.currency_symbol)
                )
            } ${item.advert.price.period ?: ""}"
            binding.tvRate.isVisible = item.advert.rate != null
            binding.tvRate.text = item.advert.rate?.text
            // When there is no rate, the tint is reset to transparent so a reused view does not
            // keep the previous row's rate colour.
            val color = item.advert.rate?.rateBackgroundColorResId ?: android.R.color.transparent
            binding.tvRate.backgroundTintList = ctx.getColorStateListCompat(color)
            binding.tvClicksWeekly.isVisible = item.advert.clicksWeekly > 0
            // The weekly clicks text is set even when the count is zero and the view is hidden.
            binding.tvClicksWeekly.text =
                ctx.getString(R.string.pro_sales_ads_clicks_week, item.advert.clicksWeekly)
            // The old listener is removed first so that setting isChecked for the new item does
            // not fire the previous item's callback.
            binding.sPromoted.setOnCheckedChangeListener(null)
            binding.sPromoted.isVisible = item.advert.promotionAvailable
            // The arrow shows only when the promote switch is hidden, and the other way round.
            binding.ivArrow.isGone = item.advert.promotionAvailable
            binding.sPromoted.isChecked = item.advert.isPromoted
            // The lambda captures the item bound at this call. The flag is written into the stored
            // item so a later rebind shows the new state. If the position is -1 because the holder
            // is detached, only the listener is told.
            binding.sPromoted.setOnCheckedChangeListener { _, isChecked ->
                // keep the stored item in sync so a rebind shows the new state
                val adapterPos = absoluteAdapterPosition.takeIf { it != View.NO_ID }
                if (adapterPos != null) {
                    (getItem(adapterPos) as? ProSalesAdsItem.Ad)?.checked = isChecked
                }
                listener.onAdvertPromoteChecked(item.advert.id, isChecked)
            }
        }

        init {
            // Set once per holder; it reads the holder's current item at click time, so it follows
            // rebinds, and does nothing while no item is bound.
            binding.llBackground.setOnClick {
                item?.let { listener.onAdvertClick(it.advert.id) }
            }
        }
    }

    inner class FiltersViewHolder(itemView: View) :
        ItemViewHolder<ProSalesAdsItem.Filters>(itemView) {

        private val binding = ItemProSalesFiltersBinding.bind(itemView)

        override fun onBind(item: ProSalesAdsItem.Filters) {
            // An empty title hides the order chip. Both selection branches set every colour, so a
            // recycled chip never keeps the other state's colours.
            binding.cvOrder.isVisible = item.orderTitle.isNotEmpty()
            binding.tvOrderTitle.text = item.orderTitle

            if (item.orderSelected) {
                binding.ivOrderIcon.setColorFilter(ctx.getColorCompat(R.color.primary90))
                binding.cvOrder.setStrokeColor(ctx.getColorCompat(R.color.primary90))
                binding.cvOrder.setCardBackgroundColor(ctx.getColorCompat(R.color.primary5))
                binding.tvOrderTitle.setTextColor(ctx.getColorCompat(R.color.primary90))
                binding.ivOrderArrow.setColorFilter(ctx.getColorCompat(R.color.primary90))
            } else {
                binding.ivOrderIcon.setColorFilter(ctx.getColorCompat(R.color.text_primary))
                binding.cvOrder.setStrokeColor(ctx.getColorCompat(R.color.neutral30))
                binding.cvOrder.setCardBackgroundColor(ctx.getColorCompat(R.color.white_or_black))
                binding.tvOrderTitle.setTextColor(ctx.getColorCompat(R.color.text_primary))
                binding.ivOrderArrow.setColorFilter(ctx.getColorCompat(R.color.text_primary))
            }

            // The promotion chip follows the same rule as the order chip, but it has no icon to
            // tint.
            binding.cvPromotion.isVisible = item.promotionTitle.isNotEmpty()
            binding.tvPromotionTitle.text = item.promotionTitle
            if (item.promotionSelected) {
                binding.cvPromotion.strokeColor = ctx.getColorCompat(R.color.primary90)
                binding.cvPromotion.setCardBackgroundColor(ctx.getColorCompat(R.color.primary5))
                binding.tvPromotionTitle.setTextColor(ctx.getColorCompat(R.color.primary90))
                binding.ivPromotionArrow.setColorFilter(ctx.getColorCompat(R.color.primary90))
            } else {
                binding.cvPromotion.strokeColor = ctx.getColorCompat(R.color.neutral30)
                binding.cvPromotion.setCardBackgroundColor(ctx.getColorCompat(R.color.white_or_black))
                binding.tvPromotionTitle.setTextColor(ctx.getColorCompat(R.color.text_primary))
                binding.ivPromotionArrow.setColorFilter(ctx.getColorCompat(R.color.text_primary))
            }

            (binding.rvPerformance.adapter as PerformanceItemsAdapter).submitList(item.performanceItems)
            // The list is submitted even when it is empty; an empty list also hides the strip.
            binding.rvPerformance.isVisible = item.performanceItems.isNotEmpty()

        }

        init {
            binding.cvOrder.setOnClick { listener.onOrderClick() }
            binding.cvPromotion.setOnClick { listener.onPromotionClick() }
            binding.rvPerformance.apply {
                // The nested adapter is created once per holder with the same listener. onBind
                // casts the adapter back to PerformanceItemsAdapter, which relies on this
                // assignment.
                layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
                adapter = PerformanceItemsAdapter(listener)
            }
        }
    }

    inner class CategoryViewHolder(itemView: View) :
        ItemViewHolder<ProSalesAdsItem.Category>(itemView) {

        private val binding = ItemProSalesAdsCategoryBinding.bind(itemView)

        override fun onBind(item: ProSalesAdsItem.Category) {
            item.category.let {
                // Uses only the first image URL and passes null when the list is missing or empty.
                binding.ivImage.loadImage(it.imgUrls?.firstOrNull())
                binding.tvCategory.text = it.name ?: ""
                // The trailing comma is added only when an attention line follows. For example, 3
                // ads with 1 needing attention gives "3 ads," and then the attention text uses the
                // singular label.
                val template = if (it.adsAttentionCount > 0) "%d %s," else "%d %s"
                val adsLabel = ctx.getString(
                    if (it.adsCount > 1) R.string.ads else R.string.ad
                ).lowercase()
                binding.tvCount.text = String.format(template, it.adsCount, adsLabel)
                val attAdsLabel = ctx.getString(
                    if (it.adsAttentionCount > 1) R.string.ads else R.string.ad
                ).lowercase()
                binding.tvAttentionCount.text = ctx.getString(
                    R.string.part_need_attention,
                    it.adsAttentionCount, attAdsLabel
                )
                // The attention text is filled even for zero but is shown only when the count is
                // positive.
                binding.tvAttentionCount.isVisible = it.adsAttentionCount > 0
            }
        }

        init {
            binding.clBackground.setOnClick {
                item?.let { listener.onCategoryClick(it.category.id) }
            }
        }
    }

    /**
     * Advert ids are Long, category ids are Int and performance ids are String; onPerformanceClick
     * reaches the listener through the nested PerformanceItemsAdapter.
     */
    interface OnClickListener {
        fun onOrderClick()
        fun onPromotionClick()
        fun onAdvertClick(id: Long)
        fun onAdvertPromoteChecked(id: Long, isChecked: Boolean)
        fun onCategoryClick(id: Int)
        fun onPerformanceClick(id: String)
    }
}
