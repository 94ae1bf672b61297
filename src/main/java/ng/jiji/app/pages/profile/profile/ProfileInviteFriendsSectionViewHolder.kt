/*
 * A profile section row for inviting friends, showing a grouped title and description in place of
 * the base row's text.
 */
package ng.jiji.app.pages.profile.profile

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import ng.jiji.app.R

class ProfileInviteFriendsSectionViewHolder(
    itemView: View,
    listener: View.OnClickListener
) : ProfileSectionViewHolder(itemView, listener) {
    private val group: Group = itemView.findViewById(R.id.first_group)
    private val title: TextView = itemView.findViewById(R.id.group_title)
    private val description: TextView = itemView.findViewById(R.id.group_description)

    override fun bind(section: ProfileSectionViewModel?) {
        super.bind(section)

        // The inherited text view is hidden because the group's title and description take its
        // place.
        text.visibility = View.GONE
        group.visibility = View.VISIBLE
        // The section's text fills the format placeholder of the profile_get_money string.
        title.text = itemView.context.getString(R.string.profile_get_money).format(section?.text)
        description.isAllCaps = true
        description.text = itemView.context.getString(R.string.profile_for_every_friend)
    }

    companion object {
        val layout: Int = R.layout.item_profile_premium_section_v2
    }
}
