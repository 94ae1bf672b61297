/*
 * Draws a full reply with the base opinion binding, but always clears the feedback icon. The view
 * and listener must be non-null, since both are forced with !!.
 */
package ng.jiji.app.pages.opinions.base

import android.view.View
import ng.jiji.app.R
import ng.jiji.bl_entities.opinion.OpinionItem

class OpinionReplyItemViewHolder(view: View?,
                                 listener: View.OnClickListener?,
                                 maxReplies: Int)
    : OpinionItemViewHolder(view!!, listener!!, maxReplies) {

    companion object {
        const val LAYOUT = R.layout.item_feedback_new_reply
    }

    override fun fillIcon(opinionItem: OpinionItem) {
        // never fill any icon
        feedbackIcon.setImageDrawable(null)
    }
}
