/*
 * Shows LeadAdvertInfo items in one row layout and binds each row through LeadViewHolder, passing
 * the adapter's current highlight text.
 */
package ng.jiji.app.pages.profile.leads

import android.view.View
import android.view.ViewGroup

import ng.jiji.app.R
import ng.jiji.app.views.adapters.BaseItemAdapter

class LeadsAdapter(listener: View.OnClickListener?)
    : BaseItemAdapter<LeadAdvertInfo, LeadViewHolder?>(listener) {

    /**
     * Read only while a row binds, so rows already on screen keep their old highlight until they
     * are bound again.
     */
    var highlightText: String? = null

    override fun getItemLayout(item: LeadAdvertInfo?): Int {
        return R.layout.item_lead
    }

    override fun onCreateItemViewHolder(parent: ViewGroup?, layoutRes: Int): LeadViewHolder? {
        return when(layoutRes) {
            R.layout.item_lead -> {
                val view = inflate(R.layout.item_lead, parent)
                LeadViewHolder(view, listener)
            }
            else -> super.onCreateItemViewHolder(parent, layoutRes)
        }
    }

    override fun onBindItemViewHolder(holder: LeadViewHolder?, itemIndex: Int) {
        super.onBindItemViewHolder(holder, itemIndex)
        // The base binding runs first; a null holder skips the lead binding.
        holder?.bind(getItemAt(itemIndex), highlightText)
    }

}
