/*
 * Binds the opinions header. It holds one clickable tab per OpinionRating value and switches
 * between an empty-feedback block and a stats block. Each tab is located by the rating's view id
 * and tagged with its rating, so the shared listener can tell which tab was clicked. fill writes
 * per-rating counts taken from a JSON object, and setRatingActive highlights at most one tab.
 */
package ng.jiji.app.pages.opinions.base

import android.view.View
import android.widget.TextView
import ng.jiji.app.R
import ng.jiji.app.pages.opinions.OpinionRating
import ng.jiji.app.adapters.cells.extras.StaticViewHolder
import org.json.JSONObject

class OpinionsHeaderHolder(view: View, listener: View.OnClickListener?, private val needEmptyBlock: Boolean) :
        StaticViewHolder(view, LAYOUT) {

    companion object {
        const val LAYOUT = R.layout.block_opinions_header
    }

    /**
     * Holds one entry for every OpinionRating value, filled once in init.
     */
    private val tabs = hashMapOf<OpinionRating, RatingTabViewHolder>()
    private val emptyBlock: View = view.findViewById(R.id.no_feedback)
    private val statsBlock: View = view.findViewById(R.id.opinion_stats)

    init {
        OpinionRating.values().forEach {
            val view = view.findViewById<View>(it.id)
            tabs[it] = RatingTabViewHolder(view, it, listener)
        }
    }

    fun setRatingActive(rating: OpinionRating, active: Boolean) {
        // Only the tab equal to rating is highlighted, and only when active is true. Passing false
        // clears every tab's background.
        tabs.forEach { it.value.setActive(it.key == rating && active) }
    }

    fun showEmptyBlock(isEmpty: Boolean) {
        emptyBlock.visibility = if (isEmpty) View.VISIBLE else View.GONE
        statsBlock.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    fun fill(info: JSONObject) {
        // Filling with data always shows stats and hides the empty block, whatever showEmptyBlock
        // set earlier.
        emptyBlock.visibility = View.GONE
        statsBlock.visibility = View.VISIBLE
        tabs.forEach { entry ->
            entry.value.setLabel(
                info.optInt(entry.key.slug, 0).toString()
            )
        }
    }

    /**
     * Styles one rating tab once, using its label, colour and icon, then lets the header update
     * its highlight and count.
     */
    private class RatingTabViewHolder(val itemView: View, val rating: OpinionRating, listener: View.OnClickListener?) {

        val countView: TextView

        init {
            itemView.tag = rating
            itemView.setOnClickListener(listener)

            val view = itemView.findViewById<TextView>(R.id.text)
            view.setTextColor(itemView.context.resources.getColor(rating.colorRes))
            view.setText(rating.label)

            countView = itemView.findViewById(R.id.count)
            countView.setCompoundDrawablesWithIntrinsicBounds(rating.iconsRes, 0, 0, 0)
            countView.setTextColor(itemView.context.resources.getColor(rating.colorRes))
        }

        fun setActive(isActive: Boolean) {
            // A background resource of 0 removes the highlight.
            itemView.setBackgroundResource(if (isActive)
                rating.backgroundsRes
            else
                0
            )
        }

        fun setLabel(label: CharSequence) {
            countView.text = label
        }
    }

}
