/*
 * Shows the header above the resolutions: the title and details as HTML with clickable links
 * passed to linkClickedListener, and a button that shows or hides the details.
 */
package ng.jiji.app.pages.blocked_user.duplicate.view

import android.view.View
import android.widget.TextView

import ng.jiji.app.R
import ng.jiji.app.adapters.cells.extras.StaticViewHolder
import ng.jiji.utils.texts.TextUtils

class DuplicateInfoHeaderHolder(
        itemView: View,
        private val linkClickedListener: (link: String)->Unit
) : StaticViewHolder(itemView, LAYOUT) {
    private val titleView: TextView = itemView.findViewById(R.id.title)
    private val detailsView: TextView = itemView.findViewById(R.id.details)
    private val expandButton: TextView = itemView.findViewById(R.id.expand)

    fun bind(title: String?, details: String?) {
        // A null title or details is rendered as an empty string.
        TextUtils.setTextViewHTMLWithLinks(titleView, title?: "", true, { linkClickedListener(it) })
        TextUtils.setTextViewHTMLWithLinks(detailsView, details?: "", true, { linkClickedListener(it) })
        // Every bind starts with the details collapsed and the expand button shown only when there are details.
        detailsView.visibility = View.GONE
        // Both null and empty details hide the button, but whitespace-only details still show it.
        expandButton.visibility = if (details.isNullOrEmpty()) View.GONE else View.VISIBLE
        expandButton.setText(R.string.show_more)
        expandButton.setOnClickListener { toggleDetailsExpanded() }
    }

    private fun toggleDetailsExpanded() {
        // The expanded state is read from the view's own visibility, so a new bind always resets
        // it to collapsed.
        if (detailsView.visibility == View.VISIBLE) {
            detailsView.visibility = View.GONE
            expandButton.setText(R.string.show_more)
        } else {
            detailsView.visibility = View.VISIBLE
            expandButton.setText(R.string.hide)
        }
    }

    companion object {
        val LAYOUT = R.layout.item_duplicate_header
    }
}
