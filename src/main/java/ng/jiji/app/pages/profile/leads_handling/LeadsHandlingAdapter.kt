/*
 * Adapter with a single lead-handling layout: it creates LeadsHandlingViewHolder with the shared
 * click listener and binds each item at its index.
 */
package ng.jiji.app.pages.profile.leads_handling

import android.view.View
import android.view.ViewGroup
import ng.jiji.app.views.adapters.BaseItemAdapter

class LeadsHandlingAdapter(
    listener: View.OnClickListener
) : BaseItemAdapter<LeadHandlingItem, LeadsHandlingViewHolder>(listener) {

    override fun getItemLayout(item: LeadHandlingItem): Int {
        return LeadsHandlingViewHolder.leadHandlingLayout
    }

    override fun onCreateItemViewHolder(parent: ViewGroup?, layoutRes: Int): LeadsHandlingViewHolder {
        val holder: LeadsHandlingViewHolder
        // Any other layout falls back to the base adapter's holder creation.
        when (layoutRes) {
            LeadsHandlingViewHolder.leadHandlingLayout -> {
                val view = inflate(layoutRes, parent)
                holder = LeadsHandlingViewHolder(view, listener)
            }

            else -> holder = super.onCreateItemViewHolder(parent, layoutRes)
        }
        return holder
    }

    override fun onBindItemViewHolder(holder: LeadsHandlingViewHolder?, itemIndex: Int) {
        // A null holder is skipped instead of being bound.
        if (holder == null) {
            return
        }

        val item = getItemAt(itemIndex)
        holder!!.bind(item)
    }
}
