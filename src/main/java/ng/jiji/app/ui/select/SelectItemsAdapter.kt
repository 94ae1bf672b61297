/*
 * Renders a selectable list with three row kinds: radio-style single choice, checkbox multi choice
 * and non-interactive section headers. User picks go to one OnListener. onCreateViewHolder uses
 * the layout resource id itself as the view type to choose the holder. Each choice holder binds
 * its checked state with the change listener detached, then reattaches a listener that reports the
 * item id, so only user-driven changes reach the listener.
 */
package ng.jiji.app.ui.select

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemSelectMultiBinding
import ng.jiji.app.databinding.ItemSelectSingleBinding
import ng.jiji.app.databinding.ItemSingleSelectSplitterBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.base.adapter.throwUnknownViewType
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.setOnClick

class SelectItemsAdapter(
    private val listener: OnListener
) : ItemsListAdapter() {

    /**
     * Receives the id of the option the user picked; holders call it only from checked-change
     * listeners, never while binding.
     */
    interface OnListener {
        fun onClick(id: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // The view type is a layout resource id, so it is inflated directly; any other id reaches
        // throwUnknownViewType after inflating.
        val view = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_select_single -> SingleSelectViewHolder(view)
            R.layout.item_select_multi -> CheckboxViewHolder(view)
            R.layout.item_single_select_splitter -> SplitterViewHolder(view)
            else -> throwUnknownViewType(viewType)
        }
    }

    inner class SingleSelectViewHolder(
        view: View
    ) : ItemViewHolder<SelectItem.Single>(view) {
        private val binding = ItemSelectSingleBinding.bind(view)

        init {
            // Tapping anywhere on the row checks the radio button, which fires the listener set in
            // onBind; tapping a row that is already checked changes nothing, so no callback fires.
            binding.llBackground.setOnClick {
                binding.rbSelect.isChecked = true
            }
        }

        override fun onBind(item: SelectItem.Single) {
            binding.tvTitle.text = item.title
            binding.tvTitle.setTextColor(
                ctx.getColorCompat(
                    if (item.selected) R.color.primary50 else R.color.text_primary
                )
            )

            // A non-empty subtitle wins over the count, and a count of -1 means no count is shown:
            // count 1 gives "1 " plus the ad string, count 5 gives "5 " plus the ads string, and
            // -1 with no subtitle hides the subtitle view.
            val subtitle = when {
                item.subtitle.isNotEmpty() -> item.subtitle
                item.count != -1 -> String.format(
                    "%d %s",
                    item.count,
                    if (item.count == 1) getString(R.string.ad) else getString(R.string.ads)
                )
                else -> ""
            }
            binding.tvSubtitle.text = subtitle
            binding.tvSubtitle.isVisible = subtitle.isNotEmpty()

            // The listener is removed before setting the checked state, so a recycled holder does
            // not report the bound value as a user pick.
            binding.rbSelect.setOnCheckedChangeListener(null)
            binding.rbSelect.isChecked = item.selected
            binding.rbSelect.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    listener.onClick(item.id)
                }
            }
        }
    }

    inner class CheckboxViewHolder(
        view: View
    ) : ItemViewHolder<SelectItem.Multi>(view) {
        private val binding = ItemSelectMultiBinding.bind(view)

        init {
            // Row taps toggle the checkbox both ways, and each toggle reaches the listener set in
            // onBind.
            binding.llBackground.setOnClick {
                binding.cbSelect.isChecked = !binding.cbSelect.isChecked
            }
        }

        override fun onBind(item: SelectItem.Multi) {
            binding.tvTitle.text = item.title

            val subtitle = when {
                item.subtitle.isNotEmpty() -> item.subtitle
                // Same rule as the single row, except the ad word is lowercased, e.g. count 3
                // gives "3 " plus the lowercased ads string.
                item.count != -1 -> String.format(
                    "%d %s",
                    item.count,
                    (if (item.count == 1) getString(R.string.ad) else getString(R.string.ads))
                        .lowercase()
                )
                else -> ""
            }

            when {
                // Options without any ads are shown disabled
                item.count == 0 -> {
                    // The zero-count case is tested before selected, so a selected option with no
                    // ads still shows disabled, with both row taps and the checkbox turned off.
                    binding.llBackground.isClickable = false
                    binding.tvTitle.setTextColor(
                        ctx.getColorCompat(
                            R.color.neutral30
                        )
                    )
                    binding.tvSubtitle.setTextColor(
                        ctx.getColorCompat(
                            R.color.neutral10
                        )
                    )
                    binding.cbSelect.isEnabled = false
                }
                item.selected -> {
                    // Every branch resets clickability, colors and enabled state, because holders
                    // are reused and an earlier zero-count item may have disabled them.
                    binding.llBackground.isClickable = true
                    binding.tvTitle.setTextColor(
                        ctx.getColorCompat(
                            R.color.primary50
                        )
                    )
                    binding.tvSubtitle.setTextColor(
                        ctx.getColorCompat(
                            R.color.text_secondary
                        )
                    )
                    binding.cbSelect.isEnabled = true
                }
                else -> {
                    binding.llBackground.isClickable = true
                    binding.tvTitle.setTextColor(
                        ctx.getColorCompat(
                            R.color.text_primary
                        )
                    )
                    binding.tvSubtitle.setTextColor(
                        ctx.getColorCompat(
                            R.color.text_secondary
                        )
                    )
                    binding.cbSelect.isEnabled = true
                }
            }

            binding.tvSubtitle.text = subtitle
            binding.tvSubtitle.isVisible = subtitle.isNotEmpty()

            // Detaching first keeps the bound state from calling the listener, as in the single
            // row.
            binding.cbSelect.setOnCheckedChangeListener(null)
            binding.cbSelect.isChecked = item.selected
            // Checking and unchecking both report the same id, so the receiver must work out the
            // toggle itself; the title color changes here at once, without waiting for a rebind.
            binding.cbSelect.setOnCheckedChangeListener { _, isChecked ->
                binding.tvTitle.setTextColor(
                    ctx.getColorCompat(
                        if (isChecked) R.color.primary50 else R.color.text_primary
                    )
                )
                listener.onClick(item.id)
            }
        }
    }

    inner class SplitterViewHolder(
        view: View
    ) : ItemViewHolder<SelectItem.Splitter>(view) {
        private val binding = ItemSingleSelectSplitterBinding.bind(view)

        override fun onBind(item: SelectItem.Splitter) {
            // Splitter rows hold a string resource id that is resolved at bind time; they have no
            // click handling.
            binding.tvTitle.text = getString(item.textResId)
        }
    }
}
