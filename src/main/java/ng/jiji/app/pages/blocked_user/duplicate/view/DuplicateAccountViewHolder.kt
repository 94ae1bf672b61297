/*
 * Fills one resolution row: texts come from the item, the icon from its image URL or type, and the
 * enabled state and arrow from canLoadDoc.
 */
package ng.jiji.app.pages.blocked_user.duplicate.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import ng.jiji.app.R
import ng.jiji.app.pages.blocked_user.duplicate.domain.DuplicateAccountResolution
import ng.jiji.app.pages.blocked_user.duplicate.domain.DuplicateAccountResolutionType
import ng.jiji.app.utils.loadImage
import ng.jiji.app.adapters.cells.extras.TypedViewHolder

class DuplicateAccountViewHolder(itemView: View) : TypedViewHolder(itemView, LAYOUT) {
    private val icon: ImageView = itemView.findViewById(R.id.icon)
    private val arrowIcon: View = itemView.findViewById(R.id.arrow)
    private val title: TextView = itemView.findViewById(R.id.title)
    private val details: TextView = itemView.findViewById(R.id.details)

    fun bind(item: DuplicateAccountResolution) {
        details.text = item.description
        title.text = item.text

        // A non-blank imgUrl wins over the type. For AttachDoc, canLoadDoc false gives the review
        // icon, while true or null gives the attach icon. When no branch matches, the icon keeps
        // whatever image it already had.
        if (!item.imgUrl.isNullOrBlank()) {
            icon.loadImage(item.imgUrl)
        } else if (item.type == DuplicateAccountResolutionType.AttachDoc.key) {
            if (item.canLoadDoc == false) {
                icon.setImageResource(R.drawable.ic_review)
            } else {
                icon.setImageResource(R.drawable.ic_attach_old)
            }
        } else if (item.type == DuplicateAccountResolutionType.BuyBoost.key) {
            icon.setImageResource(R.drawable.ic_profile_premium)
        } else if (item.type == DuplicateAccountResolutionType.LoginMainAccount.key) {
            icon.setImageResource(R.drawable.tab_user_a)
        }

        // Only an explicit false disables the row and hides the arrow. For example, null and true
        // both give an enabled row with the arrow shown.
        if (item.canLoadDoc == false) {
            itemView.isEnabled = false
            arrowIcon.visibility = View.GONE
        } else {
            itemView.isEnabled = true
            arrowIcon.visibility = View.VISIBLE
        }
    }

    companion object {
        val LAYOUT = R.layout.item_duplicate_account_resolution
    }
}
