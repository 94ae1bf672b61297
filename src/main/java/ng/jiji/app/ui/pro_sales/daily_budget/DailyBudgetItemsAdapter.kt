/*
 * Shows a list for picking a daily budget, where each view type is a layout id that both inflates
 * the row and chooses its holder: info text, preset options, a custom-amount card and a save
 * button. The option and custom cards report a pick through the listener's onValueClick, and the
 * save button through onSaveClick. Outside that, a holder changes only an option's own selected
 * flag. Selected cards get a thick primary stroke and the rest a thin neutral one, set again on
 * every bind so a reused view does not keep the last item's look.
 */
package ng.jiji.app.ui.pro_sales.daily_budget

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemDailyBudgetCustomBinding
import ng.jiji.app.databinding.ItemDailyBudgetInfoBinding
import ng.jiji.app.databinding.ItemDailyBudgetOptionBinding
import ng.jiji.app.databinding.ItemDailyBudgetSaveBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.pro_sales.daily_budget.DailyBudgetItem.Custom
import ng.jiji.app.ui.pro_sales.daily_budget.DailyBudgetItem.Info
import ng.jiji.app.ui.pro_sales.daily_budget.DailyBudgetItem.Option
import ng.jiji.app.ui.pro_sales.daily_budget.DailyBudgetItem.Save
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.ext.formatPrice

class DailyBudgetItemsAdapter(

    val listener: OnClickListener

) : ItemsListAdapter() {

    /**
     * These callbacks carry user actions out of the adapter: onValueClick gets an option's amount,
     * or 0 from the custom card.
     */
    interface OnClickListener {
        fun onSaveClick()
        fun onValueClick(value: Long)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val view = parent.inflateAsChild(viewType)
        // Layout ids that match none of the four go to the base adapter.
        return when (viewType) {
            R.layout.item_daily_budget_info -> InfoViewHolder(view)
            R.layout.item_daily_budget_option -> OptionViewHolder(view)
            R.layout.item_daily_budget_custom -> CustomViewHolder(view)
            R.layout.item_daily_budget_save -> SaveViewHolder(view)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    inner class InfoViewHolder(view: View) : ItemViewHolder<Info>(view) {

        private val binding = ItemDailyBudgetInfoBinding.bind(view)

        /**
         * A text view is hidden when its field is null, so an Info item can show any mix of note,
         * title and body.
         */
        override fun onBind(item: Info) {
            binding.tvNote.apply {
                text = item.note
                isVisible = item.note != null
            }

            binding.tvTitle.apply {
                text = item.title
                isVisible = item.title != null
            }

            binding.tvBody.apply {
                text = item.body
                isVisible = item.body != null
            }
        }
    }

    inner class OptionViewHolder(view: View) : ItemViewHolder<Option>(view) {

        private val binding = ItemDailyBudgetOptionBinding.bind(itemView)

        init {
            // Tapping the card only checks the radio button, so both kinds of tap go through the
            // one listener below.
            binding.cvBackground.setOnClick {
                binding.rbSelect.isChecked = true
            }

            binding.rbSelect.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked && item?.selected == false) {
                    // This sets the flag and the selected stroke right away, the same as onBind's
                    // selected branch, without waiting for a rebind; other options' flags are not
                    // cleared here.
                    item?.selected = true

                    binding.cvBackground.apply {
                        strokeColor = ctx.getColorCompat(R.color.primary50)
                        strokeWidth = 3.dpToPx()
                    }

                    // For example, an Option with value 5000 calls onValueClick(5000).
                    listener.onValueClick(item!!.value)
                }
            }
        }

        override fun onBind(item: Option) {
            binding.tvRecommendedText.apply {
                text = item.recommendedText
                // The recommended label is shown only when its text is not empty.
                isVisible = item.recommendedText.isNotEmpty()
            }
            binding.tvValue.text = item.value.formatPrice(ctx.getString(R.string.currency_symbol))

            if (item.selected) {
                binding.cvBackground.apply {
                    strokeColor = ctx.getColorCompat(R.color.primary50)
                    strokeWidth = 3.dpToPx()
                }
            } else {
                binding.cvBackground.apply {
                    strokeColor = ctx.getColorCompat(R.color.neutral5)
                    strokeWidth = 1.dpToPx()
                }
            }

            binding.rbSelect.isChecked = item.selected
        }
    }

    inner class CustomViewHolder(view: View) : ItemViewHolder<Custom>(view) {

        private val binding = ItemDailyBudgetCustomBinding.bind(view)

        init {
            binding.cvBackground.setOnClick {
                // The card sends 0L only when an item is bound, and it reads no amount from the
                // Custom item.
                item?.let {
                    listener.onValueClick(0L)
                }
            }
        }

        override fun onBind(item: Custom) {
            // showMore is checked first, so it wins over selected for the text. With it, only the
            // title shows, in the value slot. When selected, the title shows above the formatted
            // value. The stroke below still follows selected alone.
            if (item.showMore) {
                binding.tvTitle.isGone = true
                binding.tvValue.text = item.title
            } else if (item.selected) {
                binding.tvTitle.apply {
                    isVisible = true
                    text = item.title
                }
                binding.tvValue.text = item.value.formatPrice(ctx.getString(R.string.currency_symbol))
            } else {
                binding.tvTitle.isGone = true
                binding.tvValue.text = item.title
            }

            if (item.selected) {
                binding.cvBackground.apply {
                    strokeColor = ctx.getColorCompat(R.color.primary50)
                    strokeWidth = 3.dpToPx()
                }
            } else {
                binding.cvBackground.apply {
                    strokeColor = ctx.getColorCompat(R.color.neutral5)
                    strokeWidth = 1.dpToPx()
                }
            }
        }
    }

    inner class SaveViewHolder(view: View) : ItemViewHolder<Save>(view) {

        private val binding = ItemDailyBudgetSaveBinding.bind(view)

        init {
            binding.bSave.setOnClick {
                listener.onSaveClick()
            }
        }

        override fun onBind(item: Save) {
            // For a text of "Pay %@ daily" and a value of 2000, every %@ becomes 2000 formatted
            // with the currency symbol.
            binding.bSave.text = item.text.replace("%@", item.value.formatPrice(ctx.getString(R.string.currency_symbol)))
        }
    }
}
