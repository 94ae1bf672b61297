/*
 * Turns balance-screen items into rows of a recycler list. onCreateViewHolder treats the view type
 * as a layout resource id: it inflates that layout and picks the matching holder. Each holder's
 * onBind then copies the item's fields into its views. No clicks are handled here; each clickable
 * view reports a BalanceAction, usually carrying the bound item, to the onAction callback supplied
 * by the owner. View types with no case fall back to ItemsListAdapter.
 */
package ng.jiji.app.ui.balance

import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemBalanceBoostBinding
import ng.jiji.app.databinding.ItemBalanceCars45Binding
import ng.jiji.app.databinding.ItemBalanceJijiBinding
import ng.jiji.app.databinding.ItemBalanceSellFasterBinding
import ng.jiji.app.databinding.ItemBalanceTopBinding
import ng.jiji.app.databinding.ItemMyBalanceWhatsappBinding
import ng.jiji.app.storage.CategoryIconsCache
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.Truss
import ng.jiji.app.ui.util.ext.setOnClick

/**
 * Receives every user action from all rows; the holders are inner classes so they can call it
 * directly.
 */
class BalanceItemListAdapter(
    val onAction: (BalanceAction) -> Unit
) : ItemsListAdapter() {

    /**
     * The layout is inflated before the type is matched, so for an unmatched id this view is
     * discarded and the base adapter creates its own holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val view = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_balance_jiji -> JijiBalanceViewHolder(view)
            R.layout.item_balance_cars45 -> Cars45BalanceViewHolder(view)
            R.layout.item_balance_top -> TopBalanceViewHolder(view)
            R.layout.item_balance_boost -> BoostBalanceViewHolder(view)
            R.layout.item_my_balance_whatsapp -> WhatsappPackageViewHolder(view)
            R.layout.item_balance_sell_faster -> SellFasterViewHolder(view)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    inner class JijiBalanceViewHolder(view: View) : ItemViewHolder<BalanceItem.JijiBalance>(view) {
        val binding = ItemBalanceJijiBinding.bind(view)

        override fun onBind(item: BalanceItem.JijiBalance) {
            binding.tvBalanceAmount.text = item.balance.title
            // Comparing to true means a null canWithdraw hides the button just as false does.
            binding.bWithdraw.isVisible = item.balance.canWithdraw == true
            // Listeners are reset on every bind, so a recycled holder reports the item it shows
            // now, not an earlier one.
            binding.bWithdraw.setOnClick { onAction(BalanceAction.WithdrawBalanceClick(item)) }
            binding.bRecharge.setOnClick { onAction(BalanceAction.RechargeBalanceClick(item)) }
        }
    }

    inner class Cars45BalanceViewHolder(view: View) :
        ItemViewHolder<BalanceItem.Cars45Balance>(view) {

        val binding = ItemBalanceCars45Binding.bind(view)

        override fun onBind(item: BalanceItem.Cars45Balance) {
            binding.tvBalanceAmount.text = item.balance.title
            // The details text and the image both send the same Cars45Click action.
            binding.tvBalanceDetails.setOnClick { onAction(BalanceAction.Cars45Click(item)) }
            // For example, with details "Ask ABC here" and name "ABC", indexOf gives 4, so "Ask "
            // stays plain, "ABC" is underlined and " here" follows. When the name is absent,
            // indexOf returns -1, takeIf turns that into null, and the plain details text is used.
            val detailsText = getString(R.string.balance_cars45_details)
            val cars45 = getString(R.string.cars45)
            // Underline the Cars45 name inside the details text when it is present
            binding.tvBalanceDetails.text = detailsText.indexOf(cars45)
                .takeIf { index -> index >= 0 }
                ?.let { idx ->
                    Truss()
                        .append(detailsText.substring(0, idx))
                        .pushSpan(UnderlineSpan())
                        .append(cars45)
                        .popSpan()
                        .append(detailsText.substring(idx + cars45.length))
                        .build()
                }
                ?: detailsText

            binding.ivBalance.setOnClick { onAction(BalanceAction.Cars45Click(item)) }
            binding.bWithdraw.isVisible = item.balance.canWithdraw == true
            binding.bWithdraw.setOnClick { onAction(BalanceAction.WithdrawBalanceClick(item)) }
            binding.bRecharge.setOnClick { onAction(BalanceAction.RechargeBalanceClick(item)) }
        }
    }

    inner class BoostBalanceViewHolder(view: View) :
        ItemViewHolder<BalanceItem.ActiveBoostPackage>(view) {

        val binding = ItemBalanceBoostBinding.bind(view)

        override fun onBind(item: BalanceItem.ActiveBoostPackage) {
            // The full title is shown when present; the short title is used only when titleFull is
            // null.
            binding.tvTitle.text = item.boost.titleFull ?: item.boost.title
            binding.tvBoosters.text = item.boost.boosters
            binding.tvCategory.text = item.boost.categoryText
            // Start and end dates are joined with a dash exactly as received, without any
            // formatting.
            binding.tvPeriod.text = "${item.boost.dateFrom} - ${item.boost.dateTo}"
            // The icon is chosen from showTitle (or title if that is null), not from the text
            // displayed in tvTitle.
            binding.ivPackage.setImageResource(boostIcon(item.boost.showTitle ?: item.boost.title))
            binding.ivCategory.setImageResource(
                CategoryIconsCache.premiumColoredIconForKey(item.boost.category)
            )
            // Clearing the text for a null or blank value keeps a recycled row from showing the
            // previous item's remaining count. Otherwise the localized label, ": " and the value
            // are shown.
            if (item.boost.remaining.isNullOrBlank()) {
                binding.tvRemaining.text = null
            } else {
                binding.tvRemaining.text =
                    getString(R.string.remaining) + ": " + item.boost.remaining
            }
            binding.bUpgrade.setOnClick { onAction(BalanceAction.UpgradeClick(item)) }
        }

        @DrawableRes
        private fun boostIcon(title: String?): Int {
            // Matching ignores case through lowercase(). "vip" and "vip+" share one icon, and a
            // null or unknown title falls back to ic_logo.
            return when (title?.lowercase()) {
                "premium" -> R.drawable.ic_boost_premium
                "vip" -> R.drawable.ic_boost_vip
                "vip_gold" -> R.drawable.ic_boost_vip_gold
                "diamond" -> R.drawable.ic_profile_premium_service
                "enterprise" -> R.drawable.ic_boost_enterprise
                "vip+" -> R.drawable.ic_boost_vip
                else -> R.drawable.ic_logo
            }
        }
    }

    inner class TopBalanceViewHolder(view: View) :
        ItemViewHolder<BalanceItem.ActiveTopPackage>(view) {

        val binding = ItemBalanceTopBinding.bind(view)

        override fun onBind(item: BalanceItem.ActiveTopPackage) {
            binding.tvTitle.text = item.top.title
            binding.tvCategory.text = item.top.categoryText
            binding.ivCategory.setImageResource(
                CategoryIconsCache.premiumColoredIconForKey(item.top.category)
            )
            if (item.top.remaining.isNullOrBlank()) {
                binding.tvRemaining.text = null
            } else {
                binding.tvRemaining.text =
                    getString(R.string.remaining) + ": " + item.top.remaining
            }
            // This package type puts its duration string in the period view instead of a date
            // range.
            binding.tvPeriod.text = item.top.duration
            binding.bUpgrade.setOnClick { onAction(BalanceAction.UpgradeClick(item)) }
        }
    }

    inner class WhatsappPackageViewHolder(view: View) :
        ItemViewHolder<BalanceItem.ActiveWhatsappPackage>(view) {

        val binding = ItemMyBalanceWhatsappBinding.bind(view)

        override fun onBind(item: BalanceItem.ActiveWhatsappPackage) {
            binding.tvTitle.text = item.pkg.title
            // Unlike the other rows, this one has no buttons, so binding only sets text.
            binding.tvDates.text = "${item.pkg.dateFrom} - ${item.pkg.dateTo}"
        }
    }

    inner class SellFasterViewHolder(view: View) :
        ItemViewHolder<BalanceItem.SellFaster>(view) {

        val binding = ItemBalanceSellFasterBinding.bind(view)

        override fun onBind(item: BalanceItem.SellFaster) {
            // Only the subscribe link is wired, and its action carries no item.
            binding.tvSubscribe.setOnClick { onAction(BalanceAction.SubscribeBoostClick) }
        }
    }
}
