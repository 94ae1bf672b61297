/*
 * Turns StepsItem rows into views for the steps list. onCreateViewHolder takes the layout id as
 * the view type and inflates it, then picks the matching holder; any unknown type goes to the base
 * adapter. Each holder binds its own row kind. The step holder recolours and reshapes the timeline
 * line and circle around each step, and the buttons holder sends taps to the listener given to the
 * adapter.
 */
package ng.jiji.app.ui.pro_sales.steps

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.api.model.response.ProSalesStepsResponse
import ng.jiji.app.databinding.ItemStepsButtonsBinding
import ng.jiji.app.databinding.ItemStepsStepBinding
import ng.jiji.app.databinding.ItemStepsTitleBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.getCtx
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.setOnClick

/**
 * The listener is shared by every buttons row this adapter creates.
 */
class StepsItemsAdapter(val listener: OnClickListener) : ItemsListAdapter() {

    interface OnClickListener {
        fun onMainClick()
        fun onSecondClick()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val view = parent.inflateAsChild(viewType)
        // These cases must match the type values in StepsItem, or those rows fall through to the
        // base adapter.
        return when (viewType) {
            R.layout.item_steps_title -> TitleViewHolder(view)
            R.layout.item_steps_step -> StepViewHolder(view)
            R.layout.item_steps_buttons -> ButtonsViewHolder(view)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    inner class TitleViewHolder(itemView: View) : ItemViewHolder<StepsItem.Title>(itemView) {

        private val binding = ItemStepsTitleBinding.bind(itemView)

        override fun onBind(item: StepsItem.Title) {
            binding.tvTitle.text = item.title
        }
    }

    inner class StepViewHolder(itemView: View) : ItemViewHolder<StepsItem.Step>(itemView) {

        private val binding = ItemStepsStepBinding.bind(itemView)

        override fun onBind(item: StepsItem.Step) {
            // Completed steps and the next step get the primary tint, and all other steps get the
            // neutral tint. Both branches set all three views, so a recycled row never keeps an
            // old colour.
            if (item.completed || item.nextStep) {
                binding.vLinePreviousStep.backgroundTintList = getCtx().getColorStateListCompat(R.color.primary10)
                binding.vCircleStep.backgroundTintList = getCtx().getColorStateListCompat(R.color.primary10)
                binding.vLineNextStep.backgroundTintList = getCtx().getColorStateListCompat(R.color.primary10)
            } else {
                binding.vLinePreviousStep.backgroundTintList = getCtx().getColorStateListCompat(R.color.neutral5)
                binding.vCircleStep.backgroundTintList = getCtx().getColorStateListCompat(R.color.neutral5)
                binding.vLineNextStep.backgroundTintList = getCtx().getColorStateListCompat(R.color.neutral5)
            }

            binding.tvEmoji.visibility = View.VISIBLE
            binding.tvEmoji.text = item.emoji
            // The line above is hidden for the first step and the line below for the last. For
            // example, a single step that is both first and last shows neither line.
            binding.vLinePreviousStep.isVisible = !item.firstStep
            binding.vCircleNextStep.isVisible = item.nextStep
            binding.vLineNextStep.isVisible = !item.lastStep

            binding.tvTitle.text = item.title
            // Setting or clearing only the strike-through bit also clears it on a recycled row that
            // is no longer completed.
            binding.tvTitle.paintFlags = if (item.completed) binding.tvTitle.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                else binding.tvTitle.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            // Completed titles are drawn in the lighter primary colour, and open ones in dark
            // neutral.
            binding.tvTitle.setTextColor(getCtx().getColorCompat(if (item.completed)
                R.color.primary30 else R.color.neutral80))
            binding.tvSubtitle.text = item.subtitle
            // An empty subtitle collapses its view rather than leaving a blank line.
            binding.tvSubtitle.isVisible = item.subtitle.isNotEmpty()
        }
    }

    inner class ButtonsViewHolder(itemView: View) : ItemViewHolder<StepsItem.Buttons>(itemView) {

        private val binding = ItemStepsButtonsBinding.bind(itemView)

        /**
         * The clicks do not depend on the bound item, so they are wired once here instead of on
         * each bind.
         */
        init {
            binding.bMain.setOnClick { listener.onMainClick() }
            binding.bSecond.setOnClick { listener.onSecondClick() }
        }

        override fun onBind(item: StepsItem.Buttons) {
            // The text comes from the server label first. If that is missing, it comes from
            // mainResId when that is above 0. For example, if main is null and mainResId is 0, the
            // text is null and the next line hides the button.
            binding.bMain.text = item.main?.label ?: if (item.mainResId > 0) getCtx().getString(item.mainResId) else null
            binding.bMain.isVisible = item.main != null || item.mainResId > 0
            binding.bSecond.text = item.second?.label
            // The second button has no resource fallback and shows only when a server button is
            // given.
            binding.bSecond.isVisible = item.second != null
        }
    }
}
