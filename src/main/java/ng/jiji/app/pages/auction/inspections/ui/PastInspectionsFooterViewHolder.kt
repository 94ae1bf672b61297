/*
 * Binds no views and only names its layout, so any work done when the footer shows belongs to
 * whoever binds it.
 */
package ng.jiji.app.pages.auction.inspections.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R

/**
 * The bottom edge of the expanded past inspections block; showing it asks for the next page of
 * past inspections.
 */
class PastInspectionsFooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        val LAYOUT = R.layout.item_past_inspections_footer
    }
}
