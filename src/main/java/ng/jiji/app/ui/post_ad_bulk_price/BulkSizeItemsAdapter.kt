/*
 * Shows each BulkSizeItem as one text row and reports a tap as that row's quantity to the supplied
 * listener. The selected item is drawn bold in primary50, and every other item is drawn in normal
 * weight with text_primary, so the list itself shows which size is current.
 */
package ng.jiji.app.ui.post_ad_bulk_price

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.views.extensions_view.bold
import ng.jiji.app.views.extensions_view.normal

class BulkSizeItemsAdapter(
    val items: ArrayList<BulkSizeItem>,
    val listener: OnClickListener
): RecyclerView.Adapter<BulkSizeItemsAdapter.ViewHolder>() {

    interface OnClickListener {
        fun onClick(quantity: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflateAsChild(R.layout.item_bulk_size))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        private val vTitle: TextView = itemView.findViewById(R.id.item_bulk_size_tv_value)

        /**
         * Both style branches and the click listener are set on every bind because recycled
         * holders would otherwise keep the previous item's bold text, color or quantity.
         */
        fun bind(bulkSize: BulkSizeItem) {
            vTitle.text = bulkSize.title
            if (bulkSize.selected) {
                vTitle.bold()
                vTitle.setTextColor(ContextCompat.getColor(vTitle.context, R.color.primary50))
            } else {
                vTitle.normal()
                vTitle.setTextColor(ContextCompat.getColor(vTitle.context, R.color.text_primary))
            }
            itemView.setOnClickListener {
                listener.onClick(bulkSize.quantity)
            }
        }
    }
}
