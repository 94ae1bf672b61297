/*
 * Holds the views of one category row and sets its name, ad count and height. setName also toggles
 * the arrow and bottom margin, and seItemHeightVariant sets the height. Both work by reassigning
 * the itemView's layout params, which must be RecyclerView.LayoutParams when setName runs.
 */
package ng.jiji.app.pages.pickers.category

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.context
import kotlin.math.roundToInt

open class CategoryViewHolder(itemView: View)
    : RecyclerView.ViewHolder(itemView) {

    companion object {
        val layout = R.layout.item_category_v2
    }

    val icon: ImageView = itemView.findViewById(R.id.category_icon)
    private val name: TextView = itemView.findViewById(R.id.category_name)
    private val adsCount: TextView = itemView.findViewById(R.id.category_ads_count)
    private val arrow: ImageView = itemView.findViewById(R.id.arrow)

    fun setName(name: CharSequence) {
        val layout = itemView.layoutParams
        val lp = layout as RecyclerView.LayoutParams
        // Only text equal to this literal matches. A spanned CharSequence, such as a highlighted
        // name, is not equal to a String, so it gets the arrow and a zero margin. The matching row
        // has no arrow and a 24dp bottom gap.
        if (name == "All Categories") {
            arrow.visibility = View.GONE
            lp.bottomMargin = this@CategoryViewHolder.itemView.context.dpToPx(24f)
        } else {
            arrow.visibility = View.VISIBLE
            lp.bottomMargin = this@CategoryViewHolder.itemView.context.dpToPx(0f)
        }
        // Reassigning the params makes the view lay itself out again with the new margin.
        itemView.layoutParams = lp

        this.name.text = name
    }

    fun setAdsCount(count: Int) {
        // A count of zero or below hides the label. A positive count is substituted into the
        // template, so 12 shows the template text with 12 in place.
        if (count > 0) {
            adsCount.visibility = View.VISIBLE
            adsCount.text = String.format(itemView.context.getString(R.string.category_count_ads_tmpl), count)
        } else {
            adsCount.visibility = View.GONE
        }
    }

    private fun Context.dpToPx(dp: Float): Int {
        // For example, a density of 2.0 and 24dp give 48 pixels, rounded to the nearest whole
        // pixel.
        return (resources.displayMetrics.density * dp).roundToInt()
    }

    fun seItemHeightVariant(smallVariant: Boolean) {
        val layoutParams = itemView.layoutParams
        layoutParams.height = if (smallVariant) {
            // The height comes from a dimension resource, already converted to whole pixels for
            // the current screen.
            context.resources.getDimensionPixelSize(R.dimen.small_item_category_height)
        } else {
            context.resources.getDimensionPixelSize(R.dimen.big_item_category_height)
        }

        itemView.layoutParams = layoutParams
    }

}
