/*
 * Renders the rows of a sell-online step timeline in a RecyclerView. Each StepItem is bound to one
 * inflated row. Its completed and nextStep flags choose the colours, the strike-through and the
 * extra circle. Its step constant, one of four defined on SellOnlineViewModel, chooses the emoji,
 * title and subtitle.
 */
package ng.jiji.app.ui.info.sell_online

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemSellOnlineStepBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.getColorStateListCompat

class StepItemsAdapter : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        return ViewHolder(parent.inflateAsChild(R.layout.item_sell_online_step))
    }

    /**
     * Holds one row, bound once through view binding and reused for whichever StepItem the adapter
     * hands it.
     */
    inner class ViewHolder(itemView: View) : ItemViewHolder<StepItem>(itemView) {

        private val binding = ItemSellOnlineStepBinding.bind(itemView)

        override fun onBind(
            item: StepItem
        ) {
            // lines and circles
            if (item.completed || item.nextStep) {
                // A step that is done or is next gets its previous line, circle and next line
                // tinted primary10, and every other step gets neutral5.
                binding.vLinePreviousStep.backgroundTintList = ctx.getColorStateListCompat(R.color.primary10)
                binding.vCircleStep.backgroundTintList = ctx.getColorStateListCompat(R.color.primary10)
                binding.vLineNextStep.backgroundTintList = ctx.getColorStateListCompat(R.color.primary10)
            } else {
                binding.vLinePreviousStep.backgroundTintList = ctx.getColorStateListCompat(R.color.neutral5)
                binding.vCircleStep.backgroundTintList = ctx.getColorStateListCompat(R.color.neutral5)
                binding.vLineNextStep.backgroundTintList = ctx.getColorStateListCompat(R.color.neutral5)
            }
            // The connector before the install step and the one after the get-calls step are
            // hidden, so the line stops at those two ends.
            binding.vLinePreviousStep.isVisible = item.step != SellOnlineViewModel.STEP_INSTALL
            // The extra next-step circle appears only on the row flagged as next.
            binding.vCircleNextStep.isVisible = item.nextStep
            binding.vLineNextStep.isVisible = item.step != SellOnlineViewModel.STEP_GET_CALLS

            // texts
            binding.tvTitle.paintFlags = if (item.completed) binding.tvTitle.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                else binding.tvTitle.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            // Both the title colour and the strike-through flag above are set in either branch,
            // because a recycled holder would otherwise keep the previous item's look. The flag is
            // added with or and cleared with and inv, so other paint flags stay as they were.
            binding.tvTitle.setTextColor(
                ctx.getColorCompat(if (item.completed) R.color.primary30 else R.color.neutral80)
            )
            // A step value outside these four constants leaves the emoji and texts from whatever
            // item this holder showed before.
            when(item.step) {
                SellOnlineViewModel.STEP_INSTALL -> {
                    // The install and get-calls rows always show a fixed emoji. Sign-up shows a
                    // lock and post-ad shows a plus until completed, and then both switch to done.
                    binding.tvEmoji.text = ctx.getString(R.string.emoji_done)
                    binding.tvTitle.text = ctx.getString(R.string.sell_online_step_1_title)
                    binding.tvSubtitle.text = ctx.getString(R.string.sell_online_step_1_description)
                }
                SellOnlineViewModel.STEP_SIGN_UP -> {
                    binding.tvEmoji.text = ctx.getString(if (item.completed) R.string.emoji_done else R.string.emoji_lock)
                    binding.tvTitle.text = ctx.getString(R.string.sell_online_step_2_title)
                    binding.tvSubtitle.text = ctx.getString(R.string.sell_online_step_2_description)
                }
                SellOnlineViewModel.STEP_POST_AD -> {
                    binding.tvEmoji.text = ctx.getString(if (item.completed) R.string.emoji_done else R.string.emoji_plus)
                    binding.tvTitle.text = ctx.getString(R.string.sell_online_step_3_title)
                    binding.tvSubtitle.text = ctx.getString(R.string.sell_online_step_3_description)
                }
                SellOnlineViewModel.STEP_GET_CALLS -> {
                    binding.tvEmoji.text = ctx.getString(R.string.emoji_money)
                    binding.tvTitle.text = ctx.getString(R.string.sell_online_step_4_title)
                    binding.tvSubtitle.text = ctx.getString(R.string.sell_online_step_4_description)
                }
            }
        }
    }

}
