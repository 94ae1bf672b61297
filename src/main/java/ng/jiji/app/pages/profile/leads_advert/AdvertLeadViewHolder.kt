/*
 * Renders one advert lead as a RecyclerView row. It looks up its views once in init and fills them
 * in bind from an AdvertLeadItem. The same listener is set on the row and the action button, and
 * bind stores the lead in both tags, so the listener can find the tapped lead from the clicked
 * view. The lead type picks the button label, the badge colour and icon, and the title template.
 */
package ng.jiji.app.pages.profile.leads_advert

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.app.pages.profile.leads.LeadType
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.image.AvatarImageView
import ng.jiji.utils.texts.TextUtils

class AdvertLeadViewHolder(itemView: View, listener: View.OnClickListener) : RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * The adapter returns this id as the view type and also inflates it, so both uses must
         * stay on the same resource.
         */
        val layout = R.layout.item_advert_lead
    }

    private val avatarView: AvatarImageView
    private val leadTypeBadge: ImageView
    private val titleView: TextView
    private val dateView: TextView
    private val actionButton: TextView

    init {
        avatarView = itemView.findViewById(R.id.avatar)

        leadTypeBadge = itemView.findViewById(R.id.lead_type)
        titleView = itemView.findViewById(R.id.title)
        dateView = itemView.findViewById(R.id.date)
        actionButton = itemView.findViewById(R.id.action)

        // The listener is attached once here, not in bind; bind only changes the tags that the
        // listener reads.
        itemView.setOnClickListener(listener)
        actionButton.setOnClickListener(listener)
    }

    fun bind(lead: AdvertLeadItem) {
        actionButton.tag = lead
        itemView.tag = lead

        avatarView.loadImage(lead.user.avatarUrl, placeholder = R.drawable.ic_avatar, imageScaleType = ImageView.ScaleType.CENTER_CROP)

        // A missing name part becomes empty and trim removes the spare space, so a user with only
        // a first name shows that name with no trailing blank.
        val userName = "${lead.user.firstName ?: ""} ${lead.user.lastName ?: ""}".trim()

        // Lead types not listed below leave the button, badge and title unchanged.
        when (lead.type) {
            LeadType.START_CHAT -> {
                actionButton.setText(R.string.reply)
                leadTypeBadge.setBackgroundResource(R.drawable.oval_orange)
                leadTypeBadge.setImageResource(R.drawable.ic_start_chats)
                // With a chat message, the title is the bold name, a colon and the message text,
                // passed through TextUtils.html; without one, a string template filled with the
                // name is used.
                if (lead.user.chatMessage != null) {
                    titleView.text = TextUtils.html("<b>$userName</b>: ${lead.user.chatMessage}")
                } else {
                    titleView.text = TextUtils.html(titleView.resources.getString(R.string.lead_action_default_chat_tmpl, userName))
                }
            }
            LeadType.CALLBACK_REQUEST -> {
                actionButton.setText(R.string.call)
                leadTypeBadge.setBackgroundResource(R.drawable.oval_green)
                leadTypeBadge.setImageResource(R.drawable.ic_callbacks)
                titleView.text = TextUtils.html(titleView.resources.getString(R.string.lead_action_callback_tmpl, userName))
            }
            LeadType.PHONE_VIEW -> {
                actionButton.setText(R.string.chat)
                leadTypeBadge.setBackgroundResource(R.drawable.oval_llgreen)
                leadTypeBadge.setImageResource(R.drawable.ic_phone_views)
                titleView.text = TextUtils.html(titleView.resources.getString(R.string.lead_action_phone_view_tmpl, userName))
            }
            LeadType.SAVE_AD_TO_FAV -> {
                actionButton.setText(R.string.chat)
                leadTypeBadge.setBackgroundResource(R.drawable.oval_yellow)
                leadTypeBadge.setImageResource(R.drawable.ic_saved_ads)
                titleView.text = TextUtils.html(titleView.resources.getString(R.string.lead_action_favorites_tmpl, userName))
            }
            else -> {}
        }

        // Both branches set visibility because holders are reused, and a date hidden for one lead
        // must show again for the next.
        if (lead.user.lastSeen != null) {
            dateView.text = lead.user.lastSeen
            dateView.visibility = View.VISIBLE
        } else {
            dateView.visibility = View.GONE
        }
    }

}
