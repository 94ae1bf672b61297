/*
 * Binds one lead row: the ad image, the user avatar, the user name in bold before the ad title, an
 * optional last-seen line, and an action button labelled call or chat. The row and its button
 * share one click listener and both carry the bound lead as their tag, so the listener can read
 * the lead from whichever view was clicked.
 */
package ng.jiji.app.pages.profile.leads_handling

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.app.pages.profile.leads.LeadType
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.image.AvatarImageView
import ng.jiji.utils.texts.TextUtils

class LeadsHandlingViewHolder(itemView: View, listener: View.OnClickListener) :
    RecyclerView.ViewHolder(itemView) {

    companion object {
        val leadHandlingLayout = R.layout.item_lead_process
    }

    private val adImageView: ImageView = itemView.findViewById(R.id.image)
    private val avatarView: AvatarImageView = itemView.findViewById(R.id.avatar)
    private val titleView: TextView = itemView.findViewById(R.id.title)
    private val dateView: TextView = itemView.findViewById(R.id.date)
    private val actionButton: TextView = itemView.findViewById(R.id.action)

    init {
        itemView.setOnClickListener(listener)
        actionButton.setOnClickListener(listener)
    }

    fun bind(lead: LeadHandlingItem) {
        itemView.tag = lead
        actionButton.tag = lead

        adImageView.loadImage(lead.advert?.imgUrl)
        avatarView.loadImage(lead.user?.avatarUrl, ImageView.ScaleType.CENTER_CROP,
            R.drawable.ic_avatar, ImageView.ScaleType.CENTER_CROP)

        // Missing names become empty strings and trim drops the separating space, so a lone first
        // or last name has no stray blank.
        val userName = StringBuilder()
            .append(lead.user?.firstName ?: "")
            .append(' ')
            .append(lead.user?.lastName ?: "")
            .toString()
            .trim()
        // Built as HTML so that only the name and its comma appear in bold.
        val title = StringBuilder("<b>")
            .append(userName)
            .append(",</b> ")
            .append(lead.advert?.title ?: "")
            .toString()
        titleView.text = TextUtils.html(title)

        // The last-seen line is hidden rather than left empty when there is no value, which also
        // resets a recycled row.
        if (lead.user?.lastSeen != null) {
            dateView.text = lead.user?.lastSeen
            dateView.visibility = View.VISIBLE
        } else {
            dateView.visibility = View.GONE
        }

        // Matches processLead, where callback requests call the user and chat-type leads open a
        // chat.
        when (lead.lead.type) {
            LeadType.CALLBACK_REQUEST -> actionButton.setText(R.string.call)
            else -> actionButton.setText(R.string.chat)
        }
    }
}
