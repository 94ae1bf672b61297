/*
 * Nested adapter that lists one guide's blocks, one PostAdGuideBlockViewHolder row each;
 * PostAdGuideViewHolder builds a new one on every bind.
 */
package ng.jiji.app.pages.post_ad_guides.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.pages.post_ad_guides.model.data.GuideBlock

class PostAdGuidesBlocksAdapter(blocks: List<GuideBlock>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var blocks: List<GuideBlock>

    init {
        // A null list becomes empty, so the count is 0 and no rows are created.
        this.blocks = if ((blocks != null)) blocks else ArrayList<GuideBlock>()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // All rows share one layout, so viewType is ignored.
        val view = LayoutInflater.from(parent.context).inflate(PostAdGuideBlockViewHolder.LAYOUT, parent, false)
        return PostAdGuideBlockViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Out-of-range positions are skipped, leaving the holder's previous content.
        if (position >= 0 && position < blocks.size) {
            val block = blocks[position]
            (holder as PostAdGuideBlockViewHolder).fill(block)
        }
    }

    override fun getItemCount(): Int {
        return blocks.size
    }
}
