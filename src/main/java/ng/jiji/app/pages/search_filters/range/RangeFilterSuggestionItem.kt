/*
 * Holds one suggested range row (its label, optional ad count and optional bounds), with its
 * layout id serving as its view type.
 */
package ng.jiji.app.pages.search_filters.range

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

data class RangeFilterSuggestionItem(
   val text: String,
   val adsCount: Int?,
   val from: Int?,
   val to: Int?,
) : Item {

   override val type: Int
      get() = R.layout.item_range_fillter_suggestion

   /**
    * Rows match by label alone, even if count or bounds change, and contentSameAs then compares
    * every field.
    */
   override fun idSameAs(other: Item): Boolean {
      return other is RangeFilterSuggestionItem
         && other.text == this.text
   }

   override fun contentSameAs(other: Item): Boolean {
      return other is RangeFilterSuggestionItem
         && other == this
   }

}
