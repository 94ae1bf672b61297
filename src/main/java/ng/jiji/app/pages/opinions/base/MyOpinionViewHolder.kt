/*
 * Binds an opinion written by the current user, adding a status panel and an edit button on top of
 * what OpinionItemViewHolder.fill draws. The status string sets the label, its colour, and whether
 * the error block is shown. Together with canEdit it also decides whether reply and like may
 * appear. The edit button shares the click listener passed in, and it carries the bound item as
 * its tag.
 */
package ng.jiji.app.pages.opinions.base

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import ng.jiji.app.R
import ng.jiji.bl_entities.opinion.OpinionItem

class MyOpinionViewHolder(itemView: View,
                          onClickListener: View.OnClickListener?,
                          maxReplies: Int) :
        OpinionItemViewHolder(itemView, onClickListener, maxReplies) {

    companion object {
        const val LAYOUT = R.layout.item_my_feedback
    }

    private val status: TextView = itemView.findViewById(R.id.status)
    private val statusBlock: View = itemView.findViewById(R.id.status_block)
    private val error: TextView = itemView.findViewById(R.id.error)
    private val errorAnchor: View = itemView.findViewById(R.id.error_anchor)
    private val edit: TextView = itemView.findViewById(R.id.edit_feedback)

    init {
        edit.setOnClickListener(onClickListener)
    }

    override fun fill(item: OpinionItem, isReceivedFeedback: Boolean) {
        // The owner panel runs after the base fill, so its visibility choices for reply and like
        // are the ones that stay.
        super.fill(item, isReceivedFeedback)
        fillOwnerPanel(item)
    }

    private fun fillOwnerPanel(item: OpinionItem) { // for owner opinions only
        var allowReplyAndLike = false
        // Only "active" allows reply and like. "abuse" and any unmatched status show the error
        // block with their own text, and the two moderation statuses show the status block without
        // an error.
        when (item.status) {
            "active" -> {
                status.setTextColor(ContextCompat.getColor(itemView.context, R.color.primary50))
                status.setText(R.string.active)
                statusBlock.visibility = View.GONE
                error.visibility = View.GONE
                errorAnchor.visibility = View.GONE
                allowReplyAndLike = true
            }
            "abuse" -> {
                status.setTextColor(ContextCompat.getColor(itemView.context, R.color.error50))
                status.setText(R.string.opinion_status_abuse)
                statusBlock.visibility = View.VISIBLE
                error.visibility = View.VISIBLE
                error.setText(R.string.feedback_is_abuse)
                errorAnchor.visibility = View.VISIBLE
            }
            "on_moderation", "reviewing" -> {
                status.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_secondary))
                status.setText(R.string.opinion_status_moderation)
                statusBlock.visibility = View.VISIBLE
                error.visibility = View.GONE
                errorAnchor.visibility = View.GONE
            }
            else -> {
                status.setTextColor(ContextCompat.getColor(itemView.context, R.color.error50))
                status.setText(R.string.declined)
                statusBlock.visibility = View.VISIBLE
                error.visibility = View.VISIBLE
                error.setText(R.string.feedback_is_declined)
                errorAnchor.visibility = View.VISIBLE
            }
        }
        // Reply and like need both canEdit and an active status. For example, an "abuse" item with
        // canEdit true hides them but still shows edit.
        reply.visibility = if (item.canEdit && allowReplyAndLike) View.VISIBLE else View.GONE
        like.visibility = if (item.canEdit && allowReplyAndLike) View.VISIBLE else View.GONE

        edit.visibility = if (item.canEdit) View.VISIBLE else View.GONE
        // The tag lets the shared click listener know which opinion's edit button was pressed.
        edit.tag = item
    }

    override fun fillUserName(opinionItem: OpinionItem) {
        super.fillUserName(opinionItem)
    }

}
