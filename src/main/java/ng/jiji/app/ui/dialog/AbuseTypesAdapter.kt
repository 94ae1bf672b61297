/*
 * Shows abuse types as rows of titles and reports the tapped type to the listener.
 * onCreateViewHolder maps the row layout id to ReportAbuseTypeViewHolder; any other layout falls
 * back to the base adapter.
 */
package ng.jiji.app.ui.dialog

import android.view.View
import android.view.ViewGroup
import ng.jiji.app.R
import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.databinding.ItemSellerReportAbuseBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild

class AbuseTypesAdapter(
    val listener: OnClickListener
) : ItemsListAdapter() {

    interface OnClickListener {
        fun onClick(abuseType: AbuseTypesResponse.AbuseType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val root = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_seller_report_abuse -> ReportAbuseTypeViewHolder(root)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    inner class ReportAbuseTypeViewHolder(root: View) : ItemViewHolder<AbuseTypeItem>(root) {
        private val binding = ItemSellerReportAbuseBinding.bind(root)

        init {
            // Taps are ignored until an item is bound. The item is read at tap time, so a recycled
            // row reports its current type.
            binding.llBackground.setOnClickListener {
                this.item?.run {
                    listener.onClick(
                        abuseType = this.abuseType
                    )
                }
            }
        }

        override fun onBind(item: AbuseTypeItem) {
            binding.tvTitle.text = item.abuseType.title
        }
    }
}
