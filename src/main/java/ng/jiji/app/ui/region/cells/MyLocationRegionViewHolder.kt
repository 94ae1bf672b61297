/*
 * View holder for the "my location" row of a region list, reusing the checkable text holder base.
 */
package ng.jiji.app.ui.region.cells

import android.view.View
import android.widget.TextView

import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.views.recyclerview.CheckableTextViewHolder

internal class MyLocationRegionViewHolder(itemView: View) : CheckableTextViewHolder(itemView) {

    companion object {
        @JvmField
        val LAYOUT: Int = R.layout.item_my_location_block
    }

    init {
        // The title is set once at construction, so rebinding never changes it.
        val tvTitle = itemView.findViewById<TextView>(R.id.my_location)
        tvTitle.text = JijiApp.app().getString(R.string.my_location)
    }

}
