/*
 * Shows one guide block as HTML-rendered text plus an optional image, hiding each view when its
 * field is null or empty.
 */
package ng.jiji.app.pages.post_ad_guides.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.app.pages.post_ad_guides.model.data.GuideBlock
import ng.jiji.app.utils.loadImage
import ng.jiji.utils.texts.TextUtils

class PostAdGuideBlockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val imageView: ImageView = itemView.findViewById(R.id.image)
    private val textView: TextView = itemView.findViewById(R.id.text)

    fun fill(block: GuideBlock) {
        // The block is kept on the row view so other code holding the view can read it back.
        itemView.tag = block
        // An empty string is treated like null, so an image-only block collapses the text view
        // instead of leaving blank space.
        if (block.text != null) {
            if (block.text!!.isNotEmpty()) {
                textView.text = TextUtils.html(block.text!!)
                textView.visibility = View.VISIBLE
            } else {
                textView.visibility = View.GONE
            }
        } else {
            textView.visibility = View.GONE
        }
        if (block.imageUrl != null) {
            if (block.imageUrl!!.isNotEmpty()) {
                // The image follows the same rule: null or empty URL hides the view rather than
                // loading nothing.
                imageView.loadImage(block.imageUrl!!, ImageView.ScaleType.FIT_CENTER, android.R.color.transparent, ImageView.ScaleType.FIT_CENTER)
                imageView.visibility = View.VISIBLE
            } else {
                imageView.visibility = View.GONE
            }
        } else {
            imageView.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Exposed as a plain static field; PostAdGuidesBlocksAdapter inflates this layout for
         * every block row.
         */
        @JvmField
        val LAYOUT: Int = R.layout.item_post_ad_guide_block_holder
    }
}
