/*
 * Renders one collapsible guide: an HTML title, a nested list of its blocks, and right or down
 * arrows that follow the expanded flag. fill stores the Guide in the view tag, builds a fresh
 * PostAdGuidesBlocksAdapter and draws the current state. The click listener set in init reads the
 * guide back from that tag, reports the toggle, then flips Guide.expanded and redraws. Expanded
 * state lives on the Guide, not the holder, so a rebind redraws it correctly.
 */
package ng.jiji.app.pages.post_ad_guides.adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.pages.post_ad_guides.model.data.Guide
import ng.jiji.utils.texts.TextUtils
import ng.jiji.app.R

class PostAdGuideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.title)
    private val blocksView: RecyclerView = itemView.findViewById(R.id.blocks)
    private val rightArrowView: ImageView = itemView.findViewById(R.id.rightArrow)
    private val bottomArrowView: ImageView = itemView.findViewById(R.id.bottomArrow)
    private val titleBlock: ViewGroup = itemView.findViewById(R.id.title_block)
    /**
     * Replaced on every fill; when null, taps still toggle the views but notify no one.
     */
    private var accordionListener: IAccordionListener<Int, Boolean>? = null

    fun fill(item: Guide, inflater: LayoutInflater, accordionListener: IAccordionListener<Int, Boolean>?) {
        this.accordionListener = accordionListener
        itemView.tag = item
        titleView.text = TextUtils.html(item.title)
        titleBlock.visibility = View.VISIBLE
        if (item.blocks != null) {
            if (item.blocks!!.isNotEmpty()) {
                blocksView.layoutManager = LinearLayoutManager(inflater.context)
                val adapter: PostAdGuidesBlocksAdapter = PostAdGuidesBlocksAdapter(item.blocks)
                blocksView.adapter = adapter
                // The blocks list only follows the expanded flag when there are blocks; otherwise
                // it stays hidden here.
                showBlocksView(item.expanded)
            } else {
                blocksView.visibility = View.GONE
            }
        } else {
            blocksView.visibility = View.GONE
        }

        // Arrows and title weight follow the flag even for a guide with no blocks.
        showArrowView(item.expanded)
        showTitleView(item.expanded)
    }

    private fun showBlocksView(expanded: Boolean) {
        blocksView.visibility = if (expanded) View.VISIBLE else View.GONE
    }

    private fun showArrowView(expanded: Boolean) {
        bottomArrowView.visibility = if (expanded) View.VISIBLE else View.GONE
        rightArrowView.visibility = if (expanded) View.GONE else View.VISIBLE
    }

    private fun showTitleView(expanded: Boolean) {
        // Passing the current typeface keeps its family and changes only the style.
        titleView.setTypeface(titleView.typeface, if (expanded) Typeface.BOLD else Typeface.NORMAL)
    }

    companion object {
        @JvmField
        val LAYOUT: Int = R.layout.item_post_ad_guide_holder
    }

    init {
        // Tapping the title toggles the guide between expanded and collapsed
        titleBlock.setOnClickListener {
            // Depends on fill having run, since the tag is set there.
            val item = itemView.tag as Guide
            val expand = !item.expanded
            // The listener runs before the flag changes, and a null position is reported as 0.
            // Example: guide 0 open, tap guide 2, so expand is true; the adapter clears guide 0
            // and records 2, then guide 2 is marked expanded here.
            accordionListener?.onExpandedCollapsed(item.position ?: 0, expand)
            item.expanded = expand
            showBlocksView(item.expanded)
            showArrowView(item.expanded)
            showTitleView(item.expanded)
        }
    }
}
