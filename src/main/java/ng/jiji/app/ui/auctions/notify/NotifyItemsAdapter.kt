/*
 * Renders a list of notification filter rows of three kinds: section titles, selectable values and
 * an "all" row. The layout resource id doubles as the view type that picks the holder. Selection
 * changes flip the item's own checked flag in place, restyle the row at once and report the item's
 * name and value to the listener passed in. Value rows show a checkbox when multi-select and a
 * radio button otherwise, and the "all" row reports an empty value.
 */
package ng.jiji.app.ui.auctions.notify

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemNotifyAllBinding
import ng.jiji.app.databinding.ItemNotifyBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.base.adapter.throwUnknownViewType
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.utils.ext.dpToPx

class NotifyItemsAdapter(private val listener: OnClickListener) : ItemsListAdapter() {

    interface OnClickListener {
        /**
         * Receives the item's name and its value; the value is empty when the "all" row is tapped.
         */
        fun onClick(name: String, value: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // The view type is the layout id, so the same number drives inflation and holder choice;
        // any other id throws.
        val view = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_notify_splitter -> SplitterViewHolder(view)
            R.layout.item_notify -> ViewHolder(view)
            R.layout.item_notify_all -> AllViewHolder(view)
            else -> throwUnknownViewType(viewType)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder<*>, position: Int) {
        // These casts hold only while each item kind arrives with the matching layout from
        // onCreateViewHolder; a mismatch throws ClassCastException.
        when (val item = getItem(position)) {
            is NotifyItem.Splitter -> (holder as SplitterViewHolder).bind(item)
            is NotifyItem.Value -> (holder as ViewHolder).bind(item)
            is NotifyItem.All -> (holder as AllViewHolder).bind(item)
        }
    }

    inner class ViewHolder(itemView: View) : ItemViewHolder<NotifyItem.Value>(itemView) {

        private val binding = ItemNotifyBinding.bind(itemView)

        init {
            // A tap anywhere on the row toggles checked, rebinds to refresh colour, weight and
            // control state, then notifies; taps before the first bind find item null and do
            // nothing.
            binding.llBackground.setOnClick {
                item?.let {
                    it.checked = !it.checked
                    bind(it)

                    listener.onClick(it.name, it.value)
                }
            }
        }

        override fun onBind(item: NotifyItem.Value) {
            if (item.checked) {
                binding.tvValue.setTextColor(ctx.getColorCompat(R.color.primary50))
                binding.tvValue.typeface = Typeface.create(binding.tvValue.typeface, Typeface.BOLD)
            } else {
                binding.tvValue.setTextColor(ctx.getColorCompat(R.color.text_primary))
                binding.tvValue.typeface = Typeface.create(binding.tvValue.typeface, Typeface.NORMAL)
            }

            if (item.highlightedText.isEmpty()) {
                binding.tvValue.text = item.value
            } else {
                // Bold the first case-insensitive match of the highlighted text
                val textBegin = item.value.indexOf(item.highlightedText, 0, true)
                // With no match textBegin is -1, so textEnd is meaningless and the guard below
                // skips the span, leaving plain text. For value "Lagos" and highlight "AG", begin
                // is 1 and end 3, so "ag" is bolded.
                val textEnd = textBegin + item.highlightedText.length
                val spannable = SpannableString(item.value)
                if (textBegin >= 0) {
                    spannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        textBegin,
                        textEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                binding.tvValue.text = spannable
            }

            binding.cbSelect.visibility = if (item.isMulti) View.VISIBLE else View.GONE
            binding.rbSelect.visibility = if (item.isMulti) View.GONE else View.VISIBLE

            if (item.isMulti) {
                // The listener is detached before isChecked is set so that restoring state while
                // binding a recycled row does not fire onClick.
                binding.cbSelect.setOnCheckedChangeListener(null)
                binding.cbSelect.isChecked = item.checked
                binding.cbSelect.setOnCheckedChangeListener { _, checked ->
                    item.checked = checked
                    if (checked) {
                        binding.tvValue.setTextColor(ctx.getColorCompat(R.color.primary50))
                        binding.tvValue.typeface = Typeface.create(binding.tvValue.typeface, Typeface.BOLD)
                    } else {
                        binding.tvValue.setTextColor(ctx.getColorCompat(R.color.text_primary))
                        binding.tvValue.typeface = Typeface.create(binding.tvValue.typeface, Typeface.NORMAL)
                    }
                    listener.onClick(item.name, item.value)
                }
            } else {
                binding.rbSelect.setOnCheckedChangeListener(null)
                binding.rbSelect.isChecked = item.checked
                // Only a change to checked is handled; unchecking the radio leaves item.checked
                // and the styling as they were.
                binding.rbSelect.setOnCheckedChangeListener { _, checked ->
                    if (checked) {
                        item.checked = true
                        binding.tvValue.setTextColor(ctx.getColorCompat(R.color.primary50))
                        binding.tvValue.typeface = Typeface.create(binding.tvValue.typeface, Typeface.BOLD)
                        listener.onClick(item.name, item.value)
                    }
                }
            }
        }
    }

    inner class SplitterViewHolder(itemView: View) :
        ItemViewHolder<NotifyItem.Splitter>(itemView) {

        /**
         * The title view is looked up once per holder and reused on every bind.
         */
        private val vTitle = itemView.findViewById<TextView>(R.id.item_filter_title_splitter_tv_title)

        override fun onBind(item: NotifyItem.Splitter) {
            vTitle.text = ctx.getString(item.resId)
        }
    }

    inner class AllViewHolder(itemView: View) : ItemViewHolder<NotifyItem.All>(itemView) {

        private val binding = ItemNotifyAllBinding.bind(itemView)

        init {
            binding.llBackground.setOnClick {
                item?.let {
                    // Reports the name with an empty value and reveals the radio directly, without
                    // rebinding or touching item.checked.
                    listener.onClick(it.name, "")
                    binding.rbSelect.visibility = View.VISIBLE
                }
            }
        }

        override fun onBind(item: NotifyItem.All) {
            val layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Layout params are replaced on every bind, giving 12 dp top and bottom margins only
            // when withMargins is set and zero otherwise.
            layoutParams.setMargins(0, if (item.withMargins) 12.dpToPx() else 0, 0, if (item.withMargins) 12.dpToPx() else 0)
            itemView.layoutParams = layoutParams
            // The label is lowercased and appended after the "nothing selected" prefix, joined by
            // a single space.
            val label = getString(item.labelResId).lowercase()
            binding.tvValue.text = String.format(
                "%s %s",
                ctx.getString(R.string.nothing_selected_value),
                label
            )
            // Only a checked row shows a mark: the checkbox in multi-select, the radio in
            // single-select; an unchecked row shows neither.
            binding.cbSelect.visibility = if (item.isMulti && item.checked) View.VISIBLE else View.GONE
            binding.rbSelect.visibility = if (item.isMulti || !item.checked) View.GONE else View.VISIBLE
        }
    }
}
