/*
 * Builds the rows of a pro sales screen: each layout resource id serves as a view type and maps to
 * a holder that binds one kind of ProSalesItem, and taps become Action objects sent to the one
 * listener given to the adapter. onCreateViewHolder inflates the layout first, then chooses the
 * holder, and leaves unknown types to the base adapter. Each holder registers its click handlers
 * once in init and reads the bound item only when tapped. Summary and Block holders are nested
 * classes that receive the listener as a parameter, while Start and BlockError are inner and use
 * the adapter's listener directly.
 */
package ng.jiji.app.ui.pro_sales

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.api.model.response.ProSalesResponse
import ng.jiji.app.databinding.ItemProSalesBlockBinding
import ng.jiji.app.databinding.ItemProSalesBlockErrorBinding
import ng.jiji.app.databinding.ItemProSalesStartBinding
import ng.jiji.app.databinding.ItemProSalesSummaryBinding
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.getCtx
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.setOnClick

class ProSalesItemsAdapter(
    val listener: OnActionListener
) : ItemsListAdapter() {

    /**
     * viewType is a layout resource id, so the same value both inflates the view and selects the
     * holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val view = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_pro_sales_start -> StartViewHolder(view)
            R.layout.item_pro_sales_summary -> SummaryViewHolder(view, listener)
            R.layout.item_pro_sales_block -> BlockViewHolder(view, listener)
            R.layout.item_pro_sales_block_error -> BlockErrorViewHolder(view)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    inner class StartViewHolder(
        itemView: View
    ): ItemViewHolder<ProSalesItem.Start>(itemView) {

        private val binding = ItemProSalesStartBinding.bind(itemView)

        /**
         * The handler is attached once per holder rather than on each bind, and it sends the same
         * singleton action whichever item is bound.
         */
        init {
            binding.bStart.setOnClick {
                listener.onAction(OnStartClick)
            }
        }

        override fun onBind(item: ProSalesItem.Start) {
            binding.bStart.setText(item.title)
        }

    }

    class SummaryViewHolder(
        itemView: View,
        listener: OnActionListener
    ): ItemViewHolder<ProSalesItem.Summary>(itemView) {

        private val binding = ItemProSalesSummaryBinding.bind(itemView)

        init {
            binding.llPeriod.setOnClick {
                listener.onAction(OnPeriodClick)
            }
            binding.llPerformance.setOnClick {
                listener.onAction(OnPerformanceClick)
            }
        }

        override fun onBind(item: ProSalesItem.Summary) {
            // Both the period row and the stats block are hidden when summary is null, though the
            // period title is still written.
            binding.llPeriod.isVisible = item.summary != null
            binding.tvPeriod.setText(item.periodTitle)

            binding.llStats.isVisible = item.summary != null
            binding.llPerformance.isVisible = item.showPerformance

            // Stats are read by position, not by label: 0 goes to impressions, 1 to clicks, 3 to
            // spent and 2 to conversions. getOrNull passes null to setText for a missing index, so
            // a three-entry list leaves the spent fields with null text.
            if (item.summary != null) {
                binding.tvImpressionsTitle.setText(item.summary.stats.getOrNull(0)?.label)
                binding.tvImpressionsValue.setText(item.summary.stats.getOrNull(0)?.text)

                binding.tvClicksTitle.setText(item.summary.stats.getOrNull(1)?.label)
                binding.tvClicksValue.setText(item.summary.stats.getOrNull(1)?.text)

                binding.tvSpentTitle.setText(item.summary.stats.getOrNull(3)?.label)
                binding.tvSpentValue.setText(item.summary.stats.getOrNull(3)?.text)

                binding.tvConversionsTitle.setText(item.summary.stats.getOrNull(2)?.label)
                binding.tvConversionsValue.setText(item.summary.stats.getOrNull(2)?.text)
            }
        }

    }

    class BlockViewHolder(
        itemView: View,
        listener: OnActionListener
    ): ItemViewHolder<ProSalesItem.Block>(itemView) {

        private val binding = ItemProSalesBlockBinding.bind(itemView)

        /**
         * At tap time the handler reads the block of the currently bound item. If item is null, no
         * action is sent.
         */
        init {
            binding.llAction.setOnClick {
                item?.block?.let {
                    listener.onAction(OnBlockClick(it))
                }
            }
        }

        override fun onBind(item: ProSalesItem.Block) {
            // One color serves both the card stroke and the alert background: neutral10 when there
            // is no alert, secondary10 when an alert exists.
            val colorId = if (item.block.alert == null) R.color.neutral10 else R.color.secondary10

            binding.cvBackground.setStrokeColor(getCtx().getColorCompat(colorId))

            val alert = item.block.alert
            binding.tvAlert.setText(alert?.title)
            binding.tvAlert.isVisible = alert != null
            binding.tvAlert.setBackgroundColor(getCtx().getColorCompat(colorId))

            val icon = item.block.iconResId

            // Only a positive resource id is loaded. Otherwise the image view is hidden rather
            // than cleared.
            if (icon > 0) {
                binding.ivIcon.setImageDrawable(ContextCompat.getDrawable(getCtx(), icon))
            }
            binding.ivIcon.isVisible = icon > 0

            // With an empty valueDisplay, the label takes the value slot and the separate label
            // view is hidden. With a second value, a comma is appended, so valueDisplay "12" and
            // second value "5" show as "12," followed by "5".
            if (item.block.valueDisplay.isEmpty()) {
                binding.tvLabel.isVisible = false
                binding.tvValueDisplay.setText(item.block.label)
            } else {
                binding.tvLabel.setText(item.block.label)
                binding.tvLabel.isVisible = true
                if (item.block.secondValueDisplay == null) {
                    binding.tvValueDisplay.setText(item.block.valueDisplay)
                } else {
                    binding.tvValueDisplay.setText(
                        String.format("%s,", item.block.valueDisplay)
                    )
                }
            }

            binding.tvSecondValueDisplay.isVisible = item.block.secondValueDisplay != null
            binding.tvSecondValueDisplay.setText(item.block.secondValueDisplay)

            // The action text turns error80 only when type is exactly "warning". Any other type,
            // or no action, uses text_primary.
            val action = item.block.action
            binding.tvAction.setText(action?.title)
            binding.tvAction.setTextColor(
                getCtx().getColorCompat(
                    if (action?.type == "warning") R.color.error80 else R.color.text_primary
                )
            )

            // Without an action, the action text and the arrow are hidden and the row is made
            // non-clickable.
            binding.tvAction.isVisible = item.block.action != null
            binding.ivArrow.isVisible = item.block.action != null
            binding.llAction.isClickable = item.block.action != null
        }

    }

    inner class BlockErrorViewHolder(
        itemView: View
    ): ItemViewHolder<ProSalesItem.BlockError>(itemView) {

        private val binding = ItemProSalesBlockErrorBinding.bind(itemView)

        init {
            binding.bAction.setOnClick {
                item?.block?.let {
                    listener.onAction(OnBlockClick(it))
                }
            }
        }

        override fun onBind(item: ProSalesItem.BlockError) {
            val alert = item.block.alert
            // An alert of type "error" gives an error80 label and a neutral50 value. Any other
            // type, or no alert, gives secondary80 and text_primary.
            val colorId = if (alert?.type == "error") R.color.error80 else R.color.secondary80
            val textColorId = if (alert?.type == "error") R.color.neutral50 else R.color.text_primary
            binding.tvAlert.setText(alert?.title)
            // The background and stroke colors come from alert.alertColor and are set only when an
            // alert is present.
            if (alert != null) {
                val alertColor = alert.alertColor
                binding.tvAlert.setBackgroundColor(getCtx().getColorCompat(alertColor))
                binding.cvBackground.setStrokeColor(getCtx().getColorCompat(alertColor))
            }

            val icon = item.block.iconResId

            if (icon > 0) {
                binding.ivIcon.setImageDrawable(ContextCompat.getDrawable(getCtx(), icon))
            }
            binding.ivIcon.isVisible = icon > 0

            binding.tvLabel.setText(item.block.label)
            binding.tvLabel.setTextColor(getCtx().getColorCompat(colorId))

            // An empty valueDisplay falls back to secondValueDisplay, which may itself be null.
            binding.tvValueDisplay.setText(
                item.block.valueDisplay.takeIf { it.isNotEmpty() } ?: item.block.secondValueDisplay
            )
            binding.tvValueDisplay.setTextColor(getCtx().getColorCompat(textColorId))

            binding.bAction.setText(item.block.action?.title)
        }

    }

    /**
     * These actions carry no data and are singletons, so the listener can match them by identity.
     */
    object OnStartClick: Action
    object OnPeriodClick: Action
    object OnPerformanceClick: Action
    /**
     * Carries the tapped response block so the listener knows which block triggered the action.
     */
    class OnBlockClick(val block: ProSalesResponse.Result.Block): Action

}
