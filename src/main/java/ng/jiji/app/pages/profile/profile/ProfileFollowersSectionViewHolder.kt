/*
 * A profile section row that adds a badge counting new followers.
 */
package ng.jiji.app.pages.profile.profile

import android.view.View
import android.widget.TextView
import ng.jiji.app.R

class ProfileFollowersSectionViewHolder(
    itemView: View,
    listener: View.OnClickListener,
) : ProfileSectionViewHolder(itemView, listener) {

    private val count: TextView = itemView.findViewById(R.id.count)

    override fun bind(section: ProfileSectionViewModel?) {
        super.bind(section)

        // The badge is hidden first, so a reused row keeps no old count; it shows only for a
        // followers model with a positive count.
        count.visibility = View.GONE
        if (section is ProfileFollowersSectionViewModel) {
            if (section.followersNew > 0) {
                count.visibility = View.VISIBLE
                // For example, 5 shows "+5", 99 shows "+99", and 100 or more shows "99+".
                count.text = if (section.followersNew >= 100) "99+"
                else "+" + section.followersNew
            }
        }
    }

    companion object {
        val layout: Int = R.layout.item_profile_section_flow_buttons_v2
    }
}
