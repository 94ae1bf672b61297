/*
 * Supplies AdvertLeadViewHolder rows to the shared item adapter base. Every item maps to the
 * single lead layout, which gets a lead holder. Any other layout id is left to the base class.
 */
package ng.jiji.app.pages.profile.leads_advert

import android.view.View
import android.view.ViewGroup
import ng.jiji.app.views.adapters.BaseItemAdapter

class AdvertLeadsAdapter(listener: View.OnClickListener) : BaseItemAdapter<AdvertLeadItem, AdvertLeadViewHolder>(listener) {

    override fun getItemLayout(item: AdvertLeadItem): Int = AdvertLeadViewHolder.layout

    override fun onCreateItemViewHolder(parent: ViewGroup, layoutRes: Int): AdvertLeadViewHolder? {
        return if (layoutRes == AdvertLeadViewHolder.layout) {
            val view = inflate(layoutRes, parent)
            AdvertLeadViewHolder(view, listener)
        } else {
            super.onCreateItemViewHolder(parent, layoutRes)
        }
    }

    override fun onBindItemViewHolder(holder: AdvertLeadViewHolder?, itemIndex: Int) {
        // The cast assumes that the item at every item index is an AdvertLeadItem.
        holder?.bind(getItemAt(itemIndex) as AdvertLeadItem)
    }

}
