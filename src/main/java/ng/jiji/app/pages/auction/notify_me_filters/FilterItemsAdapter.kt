/*
 * Renders a list of filter items as three kinds of row: section titles, selectable values and an
 * "all values" row. It reports taps to a listener as a filter name and value pair.
 * onCreateViewHolder picks a holder by layout resource id, and onBindViewHolder casts that holder
 * by the item's subtype, so each item must report the layout matching its subtype. Value rows flip
 * the item's checked flag, restyle themselves and then call the listener. The all-values row sends
 * an empty value and shows its own check mark without changing any other row.
 */
package ng.jiji.app.pages.auction.notify_me_filters

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import java.util.Locale

import ng.jiji.app.R
import ng.jiji.app.databinding.ItemFilterAllValuesBinding
import ng.jiji.app.databinding.ItemFilterValueBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.base.adapter.throwUnknownViewType
import ng.jiji.app.ui.base.adapter.getRes
import ng.jiji.app.ui.base.adapter.getCtx
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.utils.ext.dpToPx

class FilterItemsAdapter(
    private val listener: OnClickListener
) : ItemsListAdapter() {
    /**
     * The view type is used directly as a layout id, both to inflate the view and to choose the
     * holder; any id other than these three goes to throwUnknownViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val v = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_filter_value -> ValueViewHolder(v)
            R.layout.item_filter_title_splitter -> TitleSplitterViewHolder(v)
            R.layout.item_filter_all_values -> AllValuesViewHolder(v)
            else -> throwUnknownViewType(viewType)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder<*>, position: Int) {
        // Each cast works only if the item's view type matched its subtype when the holder was
        // created; otherwise the cast throws.
        when (val item = getItem(position)) {
            is FilterItem.TitleSplitter ->
                (holder as TitleSplitterViewHolder).bind(item)
            is FilterItem.Value ->
                (holder as ValueViewHolder).bind(item)
            is FilterItem.AllValues ->
                (holder as AllValuesViewHolder).bind(item)
        }
    }

    interface OnClickListener {
        fun onClick(name: String, value: String)
    }

    inner class ValueViewHolder(
        itemView: View
    ) : ItemViewHolder<FilterItem.Value>(itemView) {

        private val binding: ItemFilterValueBinding = ItemFilterValueBinding.bind(itemView)

        init {
            // The holder's item is null until the first bind, so a tap before then does nothing.
            binding.llBackground.setOnClick {
                val item: FilterItem.Value? = this.item
                if (item != null) {
                    // The flag changes on the shared item object before rebinding, so this row
                    // shows the new state at once; the listener receives only the name and value,
                    // not whether the value is now checked.
                    item.checked = !item.checked
                    bind(item)
                    listener.onClick(item.name, item.value)
                }
            }
        }

        override fun onBind(item: FilterItem.Value) {
            if (item.checked) {
                binding.ivChecked.visibility = View.VISIBLE
                binding.tvValue.setTextColor(getCtx().getColorCompat(R.color.primary50))
                // Typeface.create keeps the current family and only switches the style, so the row
                // can go back and forth between bold and normal on rebinds.
                binding.tvValue.typeface = Typeface.create(binding.tvValue.typeface, Typeface.BOLD)
            } else {
                binding.ivChecked.visibility = View.GONE
                binding.tvValue.setTextColor(getCtx().getColorCompat(R.color.black_or_white))
                binding.tvValue.typeface = Typeface.create(binding.tvValue.typeface, Typeface.NORMAL)
            }
            if (item.highlightedText.isEmpty()) {
                binding.tvValue.text = item.value
            } else {
                // bold the first case-insensitive match of the highlighted text
                val start: Int = item.value.indexOf(item.highlightedText, 0, true)
                // end is used only when a match exists; for value "Toyota Corolla" and highlight
                // "cor", start is 7 and end is 10, which bolds "Cor".
                val end: Int = start + item.highlightedText.length
                val text = SpannableString(item.value)
                // indexOf returns -1 when there is no match, and the text is then shown with no
                // bold span.
                if (0 <= start) text.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.tvValue.text = text
            }
        }

    }

    inner class TitleSplitterViewHolder(
        itemView: View
    ) : ItemViewHolder<FilterItem.TitleSplitter>(itemView) {
        private val vTitle = itemView.findViewById<TextView>(R.id.item_filter_title_splitter_tv_title)
        override fun onBind(item: FilterItem.TitleSplitter) {
            vTitle.text = getCtx().getString(item.resId)
        }
    }

    inner class AllValuesViewHolder(
        itemView: View
    ) : ItemViewHolder<FilterItem.AllValues>(itemView) {

        val binding: ItemFilterAllValuesBinding = ItemFilterAllValuesBinding.bind(itemView)

        init {
            binding.llBackground.setOnClick {
                val item: FilterItem.AllValues? = this.item
                if (item != null) {
                    // An empty value is what Params.addValue treats as clearing that filter's
                    // list; this only shows this row's check mark and leaves the value rows' check
                    // marks untouched.
                    listener.onClick(item.name, "")
                    binding.ivChecked.visibility = View.VISIBLE
                }
            }
        }

        override fun onBind(item: FilterItem.AllValues) {
            val lp = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // New layout params replace the old ones on every bind: 12dp top and bottom margins
            // when withMargins is set, otherwise none.
            val m: Int = if (item.withMargins) 12.dpToPx() else 0
            lp.setMargins(0, m, 0, m)
            itemView.layoutParams = lp

            // Only these three filter names have labels; any other name gives an empty string, so
            // the row shows the "nothing selected" text followed by a trailing space.
            val name: String = when (item.name) {
                "filter_grades" -> getRes().getString(R.string.auction_notify_me_grades)
                "filter_attr_2085_selling_condition" -> getRes().getString(R.string.auction_notify_me_selling_condition)
                "filter_attr_1_make" -> getRes().getString(R.string.auction_notify_me_make)
                else -> ""
            }
            binding.tvValue.text = String.format(
                "%s %s",
                getCtx().getString(R.string.nothing_selected_value),
                name.lowercase(Locale.ROOT)
            )
            // The check mark follows the item's checked flag, so a mark set by a tap is cleared
            // again on rebind unless checked is true.
            binding.ivChecked.visibility = if (!item.checked) View.GONE else View.VISIBLE
        }

    }
}
