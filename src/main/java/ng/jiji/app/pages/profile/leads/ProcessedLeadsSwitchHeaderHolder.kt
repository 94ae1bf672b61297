/*
 * Backs a list header with two buttons, one for new leads and one for processed leads, and a title
 * shown when a list is empty. Both buttons share the click listener passed in. The init block sets
 * the defaults: new leads active, title hidden, labels without counts.
 */
package ng.jiji.app.pages.profile.leads

import android.view.View
import android.widget.TextView

import ng.jiji.app.R
import ng.jiji.app.adapters.cells.extras.TypedViewHolder

class ProcessedLeadsSwitchHeaderHolder(itemView: View, listener: View.OnClickListener) : TypedViewHolder(itemView, layout) {

    companion object {

        /**
         * Kept in the companion so the constructor can pass it to TypedViewHolder before the
         * instance exists.
         */
        val layout: Int
            get() = R.layout.item_lead_processed_switch
    }

    private val newLeadsButton: TextView = itemView.findViewById(R.id.new_leads)
    private val processedLeadsButton: TextView = itemView.findViewById(R.id.processed_leads)
    private val emptyStateTitleView: TextView = itemView.findViewById(R.id.header_text)

    init {
        // One listener serves both buttons, so it must tell them apart by the view it receives.
        newLeadsButton.setOnClickListener(listener)
        processedLeadsButton.setOnClickListener(listener)
        showFilterState(false)
        showEmptyState(false, false)
        showCounts(null, null)
    }

    fun showFilterState(isProcessedLeadsOnly: Boolean) {
        // Exactly one of the two buttons is activated at any time.
        newLeadsButton.isActivated = !isProcessedLeadsOnly
        processedLeadsButton.isActivated = isProcessedLeadsOnly
    }

    fun showEmptyState(show: Boolean, isProcessedLeads: Boolean) {
        if (show) {
            emptyStateTitleView.visibility = View.VISIBLE
            // The message names whichever list is empty.
            if (isProcessedLeads) {
                emptyStateTitleView.setText(R.string.no_processed_leads)
            } else {
                emptyStateTitleView.setText(R.string.no_new_leads)
            }
        } else {
            emptyStateTitleView.visibility = View.GONE
        }
    }

    fun showCounts(newCount: Int?, processedCount: Int?) {
        // A null count drops the suffix: newCount 5 gives the label followed by " · 5", while null
        // gives the bare label.
        val newCountSuffix = if (newCount != null) " · $newCount" else ""
        val processedCountSuffix = if (processedCount != null) " · $processedCount" else ""
        newLeadsButton.text = String.format(
            "%s%s",
            newLeadsButton.resources.getString(R.string.tag_new),
            newCountSuffix
        )
        // Both labels read their strings through newLeadsButton's resources.
        processedLeadsButton.text = String.format(
            "%s%s",
            newLeadsButton.resources.getString(R.string.processed),
            processedCountSuffix
        )
    }

}
