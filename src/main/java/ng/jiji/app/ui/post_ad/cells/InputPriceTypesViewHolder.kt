/*
 * Binds a price form item for posting an ad: a price type radio group, an amount field with
 * thousands separators, an optional price period picker and a price recommendation banner. onBind
 * fills every view from AdFormItem.Price and reattaches the radio group listener only at the end.
 * User input goes out through listener.onAction as PostAdAction events, after price,
 * priceType.priceType and pricePeriod.period are first written into the bound model objects. The
 * text watcher and the other listeners are attached once in init and act on whatever item is
 * currently bound.
 */
package ng.jiji.app.ui.post_ad.cells

import android.annotation.SuppressLint
import android.view.View
import androidx.core.view.isVisible
import java.util.Locale
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemFieldPriceTypesBinding
import ng.jiji.app.databinding.PopupItemIconBinding
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.app.pages.base.adapter.fields.addOnFocusChangeListener
import ng.jiji.app.pages.base.adapter.fields.format
import ng.jiji.app.pages.base.adapter.fields.setOnDoneClick
import ng.jiji.app.pages.base.adapter.fields.setTextSavingSelection
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.getColor
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.post_ad.AdFormItem
import ng.jiji.app.ui.post_ad.PostAdAction
import ng.jiji.app.ui.util.ext.asAsterisk
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.setTextRes
import ng.jiji.views.fields.price.PriceTextWatcher
import ng.jiji.app.views.popups.PopupList
import ng.jiji.utils.ext.dpToPx

class InputPriceTypesViewHolder(
    view: View,
    private val listener: OnActionListener
) : ItemViewHolder<AdFormItem.Price>(view) {

    private val binding = ItemFieldPriceTypesBinding.bind(view)

    /**
     * Any price change clears both the field error and the separate error text; the model is
     * updated and notified only while an item is bound.
     */
    private val priceTextWatcher = object : PriceTextWatcher() {
        override fun onPriceChanged(price: Long) {
            if (item != null) {
                notifyPriceChanged()
            }
            binding.tilPrice.error = null
            binding.tvError.isVisible = false
        }
    }

    init {
        binding.etPrice.addTextChangedListener(priceTextWatcher)
        // The Done action sends PriceChanged with the item's stored price (0 when null) and a true
        // flag, while per-keystroke changes send the event without it.
        binding.etPrice.setOnDoneClick {
            binding.etPrice.hideKeyboard()
            binding.etPrice.clearFocus()
            item?.let {
                listener.onAction(PostAdAction.PriceChanged(it, it.price ?: 0, true))
            }
        }
        // Validation runs only when focus leaves the field, and it uses the watcher's parsed price
        // rather than the raw text.
        binding.etPrice.addOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                validate(priceTextWatcher.price)
            }
        }
        binding.vPeriod.setOnClickListener {
            // pricePeriod is asserted non-null here; onBind hides this view whenever pricePeriod
            // is null.
            item?.run { onPricePeriodClicked(pricePeriod!!) }
        }
    }

    /**
     * The banner shows only when a recommendation exists and the current price type lets the price
     * be entered. The type string picks the colour set, any other value hides the banner, and the
     * click handler is set for every type.
     */
    private fun initPriceRecommendation() {
        binding.clPriceRecommendation.isVisible = item?.priceRecommendation != null &&
            AdFormItem.PriceType.priceVisible(item?.priceType?.priceType ?: 0)

        item?.priceRecommendation?.let {pricerecoomendation->

            with(binding) {

                tvPriceRecommendation.text = getString(pricerecoomendation.text)
                when (pricerecoomendation.type) {
                    "within" -> {
                        tvPriceRecommendation.setTextColor(getColor(R.color.secondary90))
                        ivRecommendationInfo.setColorFilter(getColor(R.color.secondary90))
                        clPriceRecommendation.backgroundTintList =
                            ctx.getColorStateListCompat(R.color.secondary5)
                    }
                    "below" -> {
                        tvPriceRecommendation.setTextColor(getColor(R.color.primary90))
                        ivRecommendationInfo.setColorFilter(getColor(R.color.primary90))
                        clPriceRecommendation.backgroundTintList =
                            ctx.getColorStateListCompat(R.color.primary5)
                    }
                    "above" -> {
                        tvPriceRecommendation.setTextColor(getColor(R.color.error90))
                        ivRecommendationInfo.setColorFilter(getColor(R.color.error90))
                        clPriceRecommendation.backgroundTintList =
                            ctx.getColorStateListCompat(R.color.error5)
                    }
                    else -> {
                        clPriceRecommendation.isVisible = false
                    }
                }
                clPriceRecommendation.setOnClick {
                    listener.onAction(PostAdAction.PriceRecommendationClicked(pricerecoomendation.type))
                }

            }
        }
    }
    /**
     * The watcher's price is written into the model before dispatch, so the event and the item
     * agree.
     */
    private fun notifyPriceChanged() {
        item?.run {
            price = priceTextWatcher.price
            listener.onAction(PostAdAction.PriceChanged(this, priceTextWatcher.price))
        }
    }

    /**
     * Recomputes the visibility of the amount input, the period and the banner from a type id; it
     * is called from onBind and on each radio change.
     */
    private fun updateUIForPriceType(priceTypeId: Int) {
        with(binding) {
            val priceVisible = AdFormItem.PriceType.priceVisible(priceTypeId)
            tilPrice.isVisible = priceVisible
            vPeriod.isVisible = item?.pricePeriod != null && priceVisible
            clPriceRecommendation.isVisible =
                item?.priceRecommendation != null && priceVisible
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBind(item: AdFormItem.Price) {
        // Detached so the isChecked assignments below do not emit PriceTypeChanged.
        binding.rgPriceTypes.setOnCheckedChangeListener(null)

        val priceTypeId = item.priceType?.priceType ?: 0

        // With no priceType or values, binding stops here and the radio group listener stays
        // detached.
        val values = item.priceType?.values ?: return
        // Id 0 is the specify option. Ids 0, 1 and 5 are excluded from the alternative types, and
        // only the first remaining one is shown, on rbOther.
        val specify = values.firstOrNull { it.id == 0 }
        val types = values.filter {
            it.id != 0 &&
                it.id != 1 &&
                it.id != 5
        }
        val period = item.pricePeriod

        // An item-level error takes precedence over the price type's error.
        val errorText = item.error?.format(ctx) ?:
            item.priceType?.error?.format(ctx)

        if (types.isEmpty()) {
            binding.rgPriceTypes.isVisible = false
        } else {
            binding.rgPriceTypes.isVisible = true

            // specify
            with(binding.rbSpecifyPrice) {
                // Each radio button's id is set to a value id, so the checked-change callback
                // receives a price type id directly.
                id = 0
                isChecked = AdFormItem.PriceType.priceVisible(priceTypeId)
            }

            // other
            val type = types.first()
            with(binding.rbOther) {
                text = type.title.text
                id = type.id
                isChecked = type.id == priceTypeId
            }
        }

        // Without a specify option, the amount block is hidden and the error text goes to tvError;
        // otherwise the error is set on tilPrice.
        if (specify == null) {
            binding.clAmount.isVisible = false
            binding.tvError.text = errorText
            binding.tvError.isVisible = binding.tvError.text?.isNotEmpty() == true
        } else {
            binding.clAmount.isVisible = true
            binding.tvError.isVisible = false
            binding.tilPrice.hint = getString(item.label) + item.required.asAsterisk()
            // Locale.US fixes the comma separator: 1234567 becomes "1,234,567". A price of 0 or
            // null gives null, so the field is empty and the end icon is hidden.
            val priceStr = item.price?.takeIf { it > 0 }?.let { v ->
                String.format(Locale.US, "%,d", v)
            }
            // The watcher's price is seeded from the item, 0 when absent, before the text is
            // replaced.
            priceTextWatcher.price = item.price ?: 0
            binding.etPrice.setTextSavingSelection(priceStr)
            binding.tilPrice.isEndIconVisible = !priceStr.isNullOrBlank()
            binding.tilPrice.prefixText = item.currencySymbol
            binding.tilPrice.error = errorText
        }

        if (period == null) {
            binding.vPeriod.isVisible = false
        } else {
            with(binding.vPeriod) {
                isVisible = true
                // Posted so the price field has been laid out; a height of 0 means it has not been
                // measured yet, and the minimum height is then left unchanged.
                post {
                    if (this@InputPriceTypesViewHolder.binding.etPrice.height > 0) {
                        setMinHeight(this@InputPriceTypesViewHolder.binding.etPrice.height)
                    }
                }
                value = getString(period.period?.title)
            }
        }

        updateUIForPriceType(priceTypeId)

        binding.rgPriceTypes.isEnabled = item.enabled
        // Reattached only after all checked states are set. The id passed is either 0 for specify
        // or rbOther's type id.
        binding.rgPriceTypes.setOnCheckedChangeListener { radioGroup, i ->
            notifyPriceTypeChanged(i)
            updateUIForPriceType(i)
        }

        initPriceRecommendation()
    }

    /**
     * Inside run, item still refers to the holder's bound item. The selected id is written into
     * the shared priceType object, then PriceTypeChanged is sent. If there is no priceType, it
     * returns without notifying.
     */
    private fun notifyPriceTypeChanged(selectedPriceType: Int) {
        item?.run {
            val priceTypeValue = item?.priceType ?: return
            priceTypeValue.priceType = selectedPriceType
            listener.onAction(PostAdAction.PriceTypeChanged(
                priceTypeValue,
                selectedPriceType
            ))
        }
    }

    /**
     * The validator result is formatted into the field error; a null result clears the error.
     */
    private fun validate(price: Long) {
        item?.run {
            binding.tilPrice.error = item?.validators?.validate(price)?.format(ctx)
        }
    }

    /**
     * The parameter shadows the holder's item. The row matching the current period gets the
     * checked icon, compared with ==. A pick stores the value in the model, dispatches
     * PricePeriodChanged and updates the period text. The popup is anchored to vPeriod at its
     * width, shifted 10dp left.
     */
    private fun onPricePeriodClicked(item: AdFormItem.PricePeriod) {
        val period = item.period

        PopupList.withItems(itemView.context, item.values)
            .customItemListAdapter(object : PopupList.IItemListAdapter<SelectValue> {
                override fun getItemLayout(item: SelectValue, position: Int): Int {
                    return R.layout.popup_item_icon
                }

                override fun bind(itemView: View, item: SelectValue, position: Int) {
                    val icvb = PopupItemIconBinding.bind(itemView)
                    icvb.text.setTextRes(item.title)
                    icvb.icon.setImageResource(if (item == period) R.drawable.checked else R.drawable.empty_px)
                    icvb.icon.isVisible = true
                }
            })
            .listener { value ->
                item.period = value
                listener.onAction(PostAdAction.PricePeriodChanged(item, value))
                binding.vPeriod.value = getString(value?.title)
            }
            .matchAnchorWidth(true)
            .show(binding.vPeriod, (-10).dpToPx(), 0)
    }

}
