/*
 * Renders the FAQ list as two kinds of row: section headers and clickable question rows.
 * onCreateViewHolder picks the holder from the view type, which is a layout id, and hands any
 * other type to the base adapter. Each question row reports its id to the listener when tapped.
 * When a row carries a search query, the first match in its title is drawn bold and colored.
 */
package ng.jiji.app.ui.faq

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup

import ng.jiji.app.R
import ng.jiji.app.databinding.ItemFaqBinding
import ng.jiji.app.databinding.ItemFaqTitleBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.setOnClick

class FaqItemsAdapter(
    val listener: OnClickListener,
) : ItemsListAdapter() {

    interface OnClickListener {
        fun onFaqClick(id: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // The view type is used as a layout resource id, so one value both inflates the view and
        // selects the holder.
        val view = parent.inflateAsChild(viewType)
        return if (viewType == R.layout.item_faq_title) {
            TitleViewHolder(view)
        } else if (viewType == R.layout.item_faq) {
            ViewHolder(view)
        } else {
            return super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Colors and bolds the range from startIndex up to, but not including, endIndex; for "Payment
     * options" with 0 and 7 only "Payment" is styled.
     */
    private fun colorMyText(inputText: String, startIndex: Int, endIndex: Int, textColor: Int): Spannable {
        val styledText: Spannable = SpannableString(inputText)
        styledText.setSpan(ForegroundColorSpan(textColor), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        styledText.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return styledText
    }

    inner class TitleViewHolder(itemView: View) : ItemViewHolder<FaqItem.Title>(itemView) {
        private val binding = ItemFaqTitleBinding.bind(itemView)

        override fun onBind(item: FaqItem.Title) {
            // An empty title marks the popular section, which the view model emits as Title(""),
            // so the localized "popular" label is shown in its place.
            binding.tvTitle.text = item.title.ifEmpty { ctx.getString(R.string.popular) }
        }
    }

    inner class ViewHolder(itemView: View) : ItemViewHolder<FaqItem.Faq>(itemView) {
        private val binding = ItemFaqBinding.bind(itemView)

        init {
            // The click handler is set once per holder and reads whichever item is bound at click
            // time; it does nothing while no item is bound.
            binding.llBackground.setOnClick {
                item?.let {
                    listener.onFaqClick(it.id)
                }
            }
        }

        override fun onBind(item: FaqItem.Faq) {
            if (item.query.isEmpty()) {
                binding.tvText.text = item.title
            } else {
                // The match ignores case and only the first occurrence is found; the end index is
                // the start plus the query length, so "pay" in "How to Pay" gives 7 and 10.
                val start = item.title.indexOf(item.query, ignoreCase = true)
                val end = start + item.query.length
                val text = colorMyText(item.title, start, end, ctx.getColorCompat(R.color.primary50))
                binding.tvText.text = text
            }
        }

    }
}
