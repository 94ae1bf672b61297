/*
 * Shows range suggestions in a list and reports taps through a listener. Views are inflated by
 * layout id because an item's type is its layout. Suggestion rows get RangeItemViewHolder, and
 * other types fall back to the base adapter. Each bind sets the label, the ad info and the click
 * handler.
 */
package ng.jiji.app.pages.search_filters.range

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import java.util.Locale

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.getCtx
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.inflateAsChild

class RangeFilterSuggestionListAdapter(val listener: OnClickListener) : ItemsListAdapter() {

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
      val v = parent.inflateAsChild(viewType)
      return when (viewType) {
         R.layout.item_range_fillter_suggestion -> RangeItemViewHolder(v, listener)
         else -> super.onCreateViewHolder(parent, viewType)
      }
   }

   override fun onBindViewHolder(holder: ItemViewHolder<*>, position: Int) {
      val item = getItem(position)
      // Only suggestion items are bound here, and other items are not passed to the base bind.
      if (item is RangeFilterSuggestionItem) {
         (holder as RangeItemViewHolder).bind(item)
      }
   }

   class RangeItemViewHolder(itemView: View, val listener: OnClickListener) : ItemViewHolder<RangeFilterSuggestionItem>(itemView) {

      private val label: TextView = itemView.findViewById(R.id.tLabel)
      private val adsInfo: TextView = itemView.findViewById(R.id.tAdsInfo)

      override fun onBind(item: RangeFilterSuggestionItem) {
         label.text = item.text

         // With a count, the text is a bullet, the number and the lowercased string, singular only
         // when count is exactly 1. With no count, the text is cleared so a reused view keeps no
         // old value.
         item.adsCount?.let { count ->
            adsInfo.text = String.format(
               "\u2022 %d %s",
               count,
               ctx.getString(if (count == 1) {
                  R.string.ad
               } else R.string.ads).lowercase(Locale.ROOT)
            )
         } ?: run {
            adsInfo.text = ""
         }

         // The handler is set again on every bind, so a recycled view reports the item it now
         // shows.
         itemView.setOnClickListener {
            listener.onSuggestionClick(item)
         }
      }

   }

   interface OnClickListener {
      fun onSuggestionClick(text: RangeFilterSuggestionItem)
   }

}
