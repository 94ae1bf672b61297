/*
 * Draws a reply in collapsed form, showing only the author name, the avatar and a reply count,
 * with like controls always hidden. Its fill does not call the base fill. The whole row is
 * clickable with the given listener and carries the item as its tag. The listener must be non-null
 * because it is forced with !!.
 */
package ng.jiji.app.pages.opinions.base

import android.view.View
import android.widget.TextView
import ng.jiji.app.R
import ng.jiji.app.utils.loadImage
import ng.jiji.bl_entities.opinion.OpinionItem
import ng.jiji.imageloader.ImageLoadConfig

class OpinionReplyCollapsedViewHolder(view: View, listener: View.OnClickListener?) :
        OpinionItemViewHolder(view, listener!!, 0) {

    companion object {
        const val LAYOUT = R.layout.item_feedback_new_reply_collapsed
    }

    private val replyCount: TextView = view.findViewById(R.id.reply_count)

    init {
        itemView.setOnClickListener(listener)
    }

    override fun fillLikes(opinionItem: OpinionItem) {
        // never show any like
        like.visibility = View.GONE
        likesCount.visibility = View.GONE
        likesCountIcon.visibility = View.GONE
    }

    override fun fill(opinionItem: OpinionItem, isReceivedFeedback: Boolean) {
        // The tag lets the row click listener find the item that was tapped.
        itemView.tag = opinionItem

        fillUserName(opinionItem)

        userPhoto.loadImage(opinionItem.avatarUrl, ImageLoadConfig.avatar())

        // A count of zero or less hides the label, and a count of 3 shows the replies string
        // formatted with 3.
        if (opinionItem.replyCount > 0) {
            replyCount.text = replyCount.context.getString(R.string.replies, opinionItem.replyCount)
            replyCount.visibility = View.VISIBLE
        } else
            replyCount.visibility = View.GONE
    }

}
