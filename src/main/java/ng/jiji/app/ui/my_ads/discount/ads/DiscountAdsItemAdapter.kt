/*
 * Adapter for a list of ads that can each be marked for a discount, with a row type picked by
 * layout id: advert rows with a checkbox, a limit notice, a filters row handled by
 * MyAdsItemsAdapter.FiltersViewHolder, and an empty-search notice. Toggling an advert's checkbox
 * writes the new state back into the bound item, recolours the row, redraws its price with or
 * without the discount and sends OnChecked with the advert id to the listener. The empty-search
 * row's button sends LearnMoreClick instead. Because the checked state lives in the item objects,
 * it survives scrolling and rebinding.
 */
package ng.jiji.app.ui.my_ads.discount.ads

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.api.model.response.getPackageIcon
import ng.jiji.app.databinding.ItemAdvertDiscountAdsBinding
import ng.jiji.app.databinding.ItemDiscountAdsEmptySearchBinding
import ng.jiji.app.databinding.ItemDiscountAdsLimitBinding
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.my_ads.MyAdsItemsAdapter
import ng.jiji.app.ui.util.Truss
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.strikeThrough
import ng.jiji.app.utils.loadImage
import ng.jiji.utils.ext.formatPrice

class DiscountAdsItemAdapter(
    val listener: OnActionListener
) : ItemsListAdapter() {

    /**
     * Sent when the learn-more button in the empty-search row is tapped.
     */
    object LearnMoreClick : Action
    /**
     * Sent after an advert's checkbox changes; it carries only the id, so the receiver reads the
     * new state from the item.
     */
    class OnChecked(val advertId: Long) : Action

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<*> {
        // The view type is a layout resource id, so the same value both inflates the view and
        // selects the holder; any other id falls through to the base adapter.
        val view = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_advert_discount_ads -> AdvertViewHolder(view)
            R.layout.item_discount_ads_limit -> LimitViewHolder(view)
            R.layout.item_my_ads_filters -> MyAdsItemsAdapter.FiltersViewHolder(view, listener)
            R.layout.item_discount_ads_empty_search -> EmptySearchViewHolder(view)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    inner class AdvertViewHolder(itemView: View) : ItemViewHolder<DiscountAdsItem.Advert>(itemView) {

        val binding = ItemAdvertDiscountAdsBinding.bind(itemView).apply {
            // A tap anywhere on the row flips the checkbox, which in turn fires the change
            // listener installed in onBind.
            flRoot.setOnClick {
                cbCheck.isChecked = !cbCheck.isChecked
            }
            // The not-available overlay consumes taps so that a disabled row cannot be toggled
            // through flRoot underneath it.
            vNotAvailable.setOnClick {
                // stub to prevent touch event propagation
            }
        }

        override fun onBind(item: DiscountAdsItem.Advert) {

            binding.cbCheck.run {
                // A recycled holder still carries the previous item's listener, so it is removed
                // before isChecked is set; otherwise binding would write into the old item and
                // emit a spurious OnChecked.
                setOnCheckedChangeListener(null)
                isChecked = item.checked
                setOnCheckedChangeListener { _, isChecked ->
                    item.checked = isChecked

                    val color = ctx.getColorCompat(
                        if (isChecked) R.color.primary5
                        else R.color.background_content
                    )
                    binding.llBackground.setBackgroundColor(color)

                    showDiscount()

                    listener.onAction(OnChecked(item.advert.id))
                }
            }

            // The change listener only runs on a toggle, so the background for the bound state is
            // set here as well.
            binding.llBackground.setBackgroundColor(
                ctx.getColorCompat(
                    if (item.checked) R.color.primary5
                    else R.color.background_content
                )
            )

            binding.ivPhoto.loadImage(item.advert.imgUrl)

            binding.vNotAvailable.isVisible = !item.enable

            // An icon is shown only when getPackageIcon maps the package type to a resource and
            // paidInfo.icon is true; a null paidInfo gives no icon.
            val packageIcon = getPackageIcon(item.advert.paidInfo?.packageType)?.takeIf {
                item.advert.paidInfo?.icon == true
            }
            // When there is no icon the previous image is left in place, but the view is hidden
            // further down.
            packageIcon?.let { ivPackage ->
                binding.ivAdvertPackage.setImageResource(ivPackage)
            }

            val packageLabel = item.advert.badge?.label.orEmpty()
            val showPackage = packageLabel.isNotEmpty() || packageIcon != null
            if (showPackage) {
                // labels like "2X Name" are split into a count and a package name
                val packageTitle = packageLabel.split(" ").takeIf {
                    it.size == 2 && it[0].endsWith("X")
                }?.let { list ->
                    list[0]
                }
                // An empty label with an icon splits into [""], so the title is null and the empty
                // name is hidden below.
                val packageName = if (packageTitle != null) {
                    packageLabel.split(" ")[1]
                } else {
                    packageLabel
                }

                binding.tvAdvertPackageCount.run {
                    isVisible = packageTitle != null
                    text = packageTitle
                }

                binding.ivAdvertPackage.isVisible = packageIcon != null

                binding.tvAdvertPackage.run {
                    text = packageName
                    isVisible = packageName.isNotEmpty()
                }
            }
            // The package card is hidden when there is neither a label nor an icon.
            binding.cvAdvertPackage.isVisible = showPackage

            binding.ivWhatsapp.isVisible = item.advert.whatsapp == true

            binding.tvPhotos.isVisible = item.advert.countImages > 0
            // The count text is set even when the view is hidden.
            binding.tvPhotos.text = "${item.advert.countImages}"

            binding.tvVideo.isVisible = item.advert.countVideos > 0
            binding.tvVideo.text = "${item.advert.countVideos}"

            showDiscount()

            binding.tvTitle.text = item.advert.title

            val labels = mutableListOf<String>()
            // Only active ads show statistics, each present counter adding one label; reviewing
            // ads show a single notice, and any other status leaves the labels empty and the view
            // hidden.
            if (item.advert.status == "active") {

                with(ctx) {
                    item.advert.countImpressions?.let {
                        val title = getString(R.string.stats_impressions).lowercase()
                        labels.add(getStatText(it.total, it.today, title))
                    }
                    item.advert.countViews?.let {
                        val title = getString(R.string.stats_visitors).lowercase()
                        labels.add(getStatText(it.total, it.today, title))
                    }
                    item.advert.chatCount?.let {
                        val title = getString(R.string.stats_chats).lowercase()
                        labels.add(getStatText(it.total, it.today, title))
                    }
                    item.advert.countContacts?.let {
                        val title = getString(R.string.stats_phone_views).lowercase()
                        labels.add(getStatText(it.total, it.today, title))
                    }
                    item.advert.appliedCvsCount?.let {
                        val title = getString(R.string.stats_applied_cvs)
                        labels.add(getStatText(it.total, it.today, title))
                    }
                }

            } else if (item.advert.status == "reviewing") {
                labels.add(ctx.getString(R.string.ad_reviewing_max_time))
            }

            binding.tvLabels.run {
                isVisible = labels.isNotEmpty()

                // Labels are joined with a space, a bullet and a space between neighbours, with
                // none before the first.
                val truss = Truss().apply {
                    labels.forEachIndexed { index, label ->
                        if (index > 0) {
                            appendSpace().appendBullet().appendSpace()
                        }
                        append(label)
                    }
                }

                text = truss.build()
            }
        }

        /**
         * Builds text such as "120 visitors (+5)" for total 120, today 5; with today 0 it yields
         * just "120 visitors". The 20 is only an initial capacity.
         */
        private fun getStatText(
            total: Int,
            today: Int,
            title: String
        ) = buildString(20) {
            append(total)
            append(" ").append(title)
            if (today > 0) {
                append(" (+").append(today).append(")")
            }
        }

        private fun showDiscount() {
            // Uses the holder's currently bound item and does nothing if none is bound.
            item?.let {
                if (it.checked) {
                    // Integer arithmetic truncates: a price of 10000 with 15% gives 10000 * 85 /
                    // 100 = 8500, while a missing price shows as 0.
                    binding.tvPrice.text = (it.advert.priceObj?.value ?: 0L).let { price ->
                        price * (100 - it.discountPercent) / 100
                    }.formatPrice(getString(R.string.currency_symbol))
                    // For 15 this produces "-15%", the doubled percent sign being the format
                    // escape.
                    binding.tvDiscount.text = "-%d%%".format(it.discountPercent)
                    binding.tvOldPrice.text = it.advert.priceObj?.view
                    binding.tvOldPrice.strikeThrough()
                    binding.llDiscount.isVisible = true
                } else {
                    // Unchecked rows show the server's formatted price and hide the discount
                    // block.
                    binding.tvPrice.text = it.advert.priceObj?.view
                    binding.llDiscount.isVisible = false
                }
            }
        }

    }

    inner class LimitViewHolder(itemView: View) : ItemViewHolder<DiscountAdsItem.Limit>(itemView) {

        private val binding = ItemDiscountAdsLimitBinding.bind(itemView)

        override fun onBind(item: DiscountAdsItem.Limit) {
            // The word is chosen by count: 1 gives the singular, 3 the plural, and it is
            // lowercased before being placed into the limit message with the count.
            val discount = ctx.getString(
                if (item.count > 1) R.string.discounts
                else R.string.discount
            ).lowercase()
            binding.tvText.text = getString(R.string.discount_reached_limit, item.count, discount)
        }

    }

    inner class EmptySearchViewHolder(itemView: View) :
        ItemViewHolder<DiscountAdsItem.EmptySearch>(itemView) {

        private val binding = ItemDiscountAdsEmptySearchBinding.bind(itemView).apply {
            // The click handler is set once when the holder is created, since the action carries
            // no per-item data.
            bLearnMore.setOnClick {
                listener.onAction(LearnMoreClick)
            }
        }

        override fun onBind(item: DiscountAdsItem.EmptySearch) {
            // The search query is inserted into the no-results message.
            binding.tvNoResults.text = ctx.getString(
                R.string.my_ads_discount_search_no_results,
                item.searchQuery
            )
        }
    }

}
