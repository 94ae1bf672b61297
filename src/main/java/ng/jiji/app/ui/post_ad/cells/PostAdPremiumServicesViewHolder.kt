/*
 * Binds the post-ad premium services card: a label, an optional description, a use-balance
 * checkbox and up to four package-group tiles. onBind fills the shared views, hides all four tile
 * slots, then calls initPremiumService for each of the first four groups. Tapping a tile or a
 * duration button changes the selection stored in the item (and, for durations, in the group),
 * calls onBind again to redraw the whole card, then reports the choice through listener. The
 * checkbox listener is detached while state is restored and reattached at the end, so only user
 * changes emit UseBalanceChecked.
 */
package ng.jiji.app.ui.post_ad.cells

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import android.widget.CompoundButton
import ng.jiji.app.R
import ng.jiji.app.databinding.BlockLightGreenTagButtonBinding
import ng.jiji.app.databinding.ItemPostAdPremiumServiceBinding
import ng.jiji.app.databinding.ItemPostAdPremiumServicesBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.context
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.post_ad.AdFormItem
import ng.jiji.app.ui.post_ad.PostAdAction
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.setTextRes
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.ext.formatPrice
import ng.jiji.utils.texts.TextUtils

class PostAdPremiumServicesViewHolder(
    view: View,
    val listener: OnActionListener
) : ItemViewHolder<AdFormItem.PremiumServices>(view) {

    private val binding: ItemPostAdPremiumServicesBinding = ItemPostAdPremiumServicesBinding.bind(itemView)
    /**
     * Set to the tile whose group holds item.selectedPackageId; it keeps its previous value when
     * no group matches on a rebind.
     */
    private var selectedBinding: ItemPostAdPremiumServiceBinding? = null

    /**
     * Reads the currently bound item when the box changes and emits nothing if that item has no
     * balanceValue.
     */
    private val checkedChangedListener =
        CompoundButton.OnCheckedChangeListener { checkBox, _ ->
            item?.balanceValue?.let { listener.onAction(PostAdAction.UseBalanceChecked(checkBox.isChecked, it)) }
        }

    override fun onBind(item: AdFormItem.PremiumServices) {
        binding.tvLabel.setTextRes(item.label)
        binding.tvDescription.setTextRes(item.smallDescription)
        val hasDescription = !binding.tvDescription.text.isNullOrBlank()
        binding.tvDescription.isVisible = hasDescription

        // The listener is detached while the state is restored so that binding does not emit actions
        binding.cbUseBalance.setOnCheckedChangeListener(null)
        // The balance row is shown only for a positive value; a null balanceValue or null value
        // hides it.
        binding.flUseBalance.isVisible = item.balanceValue?.value?.let { it > 0 } == true
        binding.tvBalance.text = item.balanceValue?.valueTitle
        binding.cbUseBalance.text = item.balanceValue?.title
        // A null useBalance means the option is unavailable: the box is disabled and unchecked and
        // the row is dimmed to 38% alpha.
        val hasUseBalance = item.useBalance != null
        binding.cbUseBalance.isEnabled = hasUseBalance
        binding.cbUseBalance.isChecked = item.useBalance == true
        binding.flUseBalance.isEnabled = hasUseBalance
        binding.flUseBalance.alpha = if (hasUseBalance) 1f else .38f

        val layoutInflater = LayoutInflater.from(itemView.context)
        // All slots are hidden first so that tiles left from an earlier bind with more groups do
        // not stay visible.
        listOf(binding.service1, binding.service2, binding.service3, binding.service4).forEach { it.root.isVisible = false }
        // Groups past index 3 match no branch and are not shown.
        item.packageGroups.forEachIndexed { idx, group ->
            when (idx) {
                0 -> initPremiumService(layoutInflater, binding.service1, group, item)
                1 -> initPremiumService(layoutInflater, binding.service2, group, item)
                2 -> initPremiumService(layoutInflater, binding.service3, group, item)
                3 -> initPremiumService(layoutInflater, binding.service4, group, item)
            }
        }

        binding.cbUseBalance.setOnCheckedChangeListener(checkedChangedListener)
    }

    private fun initPremiumService(
        layoutInflater: LayoutInflater,
        binding: ItemPostAdPremiumServiceBinding,
        group: AdFormItem.PremiumServiceGroup,
        item: AdFormItem.PremiumServices
    ): ItemPostAdPremiumServiceBinding {
        binding.root.isVisible = true

        // The tile is highlighted when any package in the group is the item's selected one, not
        // only the package it currently displays.
        val isSelected = group.packages.any { item.selectedPackageId == it.id }
        // The displayed package is the group's selected one, falling back to the first; first()
        // throws if the group has no packages.
        val service = group.packages.firstOrNull { it.id == group.selectedPackageId }
            ?: group.packages.first()

        if (isSelected) {
            selectedBinding = binding
            binding.vCardView.strokeColor = itemView.context.getColorCompat(R.color.primary50)
            binding.vCardView.strokeWidth = 2.dpToPx()
        } else {
            binding.vCardView.strokeColor = itemView.context.getColorCompat(R.color.divider)
            binding.vCardView.strokeWidth = 1.dpToPx()
        }

        // Empty strings are skipped, so saleTitle "" with titleShort "Top 7" shows "Top 7".
        val title: CharSequence? = service.saleTitle?.takeIf { it.isNotEmpty() }
            ?: service.titleShort?.takeIf { it.isNotEmpty() }
            ?: service.title
        binding.tvTitle.text = title

        // A positive price is formatted; otherwise only the digits of priceText are kept, so
        // "1,500 / week" becomes "1500".
        val price: CharSequence? = service.price?.takeIf { it > 0 }?.let { it.formatPrice() }
            ?: service.priceText?.filter { it.isDigit() }
        binding.tvPrice.text = price

        // Subtitle priority is per-item price text, then saleText, then advantageText.
        if (service.priceForItemText != null) {
            val priceForItem: CharSequence? = when (service.mainType) {
                "top" -> TextUtils.html(getString(R.string.price_for_1_top_tmpl, service.priceForItemText))

                "boost" -> {
                    // A boost package without amountText yields null, which hides the subtitle
                    // below.
                    if (service.amountText.isNullOrBlank()) null
                    else TextUtils.html(getString(R.string.price_for_1_month_tmpl, service.priceForItemText))
                }

                else -> null
            }
            binding.tvSubtitle.text = priceForItem
            binding.tvSubtitle.isVisible = !binding.tvSubtitle.text.isNullOrBlank()
        } else if (!service.saleText.isNullOrBlank()) {
            binding.tvSubtitle.text = TextUtils.html(service.saleText)
            binding.tvSubtitle.isVisible = true
        } else if (!service.advantageText.isNullOrBlank()) {
            binding.tvSubtitle.text = TextUtils.html(service.advantageText)
            binding.tvSubtitle.isVisible = true
        } else {
            binding.tvSubtitle.isVisible = false
        }

        // Boost tiles drop the duration list and show durationText as the subtitle; other types
        // list every package of the group as a duration button.
        if (service.mainType == "boost") {
            binding.llDurations.isVisible = false
            binding.tvSubtitle.isVisible = false

            binding.tvSubtitle.isVisible = true
            binding.tvSubtitle.text = service.durationText?.let { TextUtils.html(it) }
            binding.tvAdvantage.text =
                service.saleText ?: service.advantageText?.let { TextUtils.html(it) }
            binding.tvAdvantage.isVisible = service.advantageText != null
        } else {
            binding.tvSubtitle.isVisible = false
            binding.tvAdvantage.isVisible = false
            binding.llDurations.isVisible = true
            // Each bind adds the buttons again, so old ones must be removed or they would pile up.
            binding.llDurations.removeAllViews()
            for (pkg in group.packages) {
                val bindingButton =
                    BlockLightGreenTagButtonBinding.inflate(
                        layoutInflater,
                        binding.llDurations,
                        false
                    )
                bindingButton.tvDuration.text = pkg.durationText
                // Updates both the group and the item so the tile shows this package and stays
                // highlighted, then redraws the whole card before notifying.
                bindingButton.cvDuration.setOnClick {
                    group.selectedPackageId = pkg.id
                    item.selectedPackageId = pkg.id
                    onBind(item)
                    listener.onAction(PostAdAction.PremiumServiceSelected(pkg))
                }

                // The button matching the group's selection gets the check mark and the primary
                // colours; all others get the neutral ones.
                if (group.selectedPackageId == pkg.id) {
                    bindingButton.ivSelected.isVisible = true
                    bindingButton.tvDuration.setTextColor(ctx.getColorCompat(R.color.primary90))
                    bindingButton.cvDuration.strokeColor =
                        ctx.getColorCompat(R.color.primary10)
                    bindingButton.cvDuration.backgroundTintList =
                        ctx.getColorStateListCompat(R.color.primary10)
                } else {
                    bindingButton.ivSelected.isVisible = false
                    bindingButton.tvDuration.setTextColor(ctx.getColorCompat(R.color.text_primary))
                    bindingButton.cvDuration.strokeColor =
                        ctx.getColorCompat(R.color.divider)
                    bindingButton.cvDuration.backgroundTintList =
                        ctx.getColorStateListCompat(R.color.background_content)
                }
                binding.llDurations.addView(bindingButton.root)
            }
        }

        // The id is compared with this text ignoring case.
        val justEnabled = service.id.equals(
            "Trial for free", true
        )
        // Runs after both branches, so for every type tvAdvantage ends up showing saleText and is
        // visible only when it is not blank.
        binding.tvAdvantage.text = service.saleText
        binding.tvAdvantage.isVisible = !service.saleText.isNullOrBlank()

        if (justEnabled) {
            binding.tvFree.isVisible = false
            binding.llDetails.isVisible = true
            binding.tvPrice.text = context.getString(R.string.free)
            binding.tvCurrency.isVisible = false
            binding.tvPrice.isVisible = true
            binding.tvAdvantage.text = service.saleText
            binding.tvAdvantage.isVisible = true
            binding.tvTitle.text = service.title
        } else if (service.free || (service.price?.let { it <= 0 } != false)) {
            binding.llDetails.isVisible = false
            binding.tvFree.isVisible = true
        } else {
            binding.llDetails.isVisible = true
            binding.tvFree.isVisible = false
        }
        binding.tvCurrency.text = item.currencySymbol

        // A tap on the whole tile selects the displayed package but leaves group.selectedPackageId
        // unchanged.
        binding.root.setOnClick {
            item.selectedPackageId = service.id
            onBind(item)
            listener.onAction(PostAdAction.PremiumServiceSelected(service))
        }

        return binding
    }
}
