/*
 * Declares the rows specific to the group editor list; ActionButtons is the save/delete row, and
 * its view type is that row's layout.
 */
package ng.jiji.app.ui.post_ad_group

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

interface GroupFieldEditorItem : Item {

    data class ActionButtons(
        val saveButtonEnabled: Boolean,
    ) : GroupFieldEditorItem {
        override val type: Int = R.layout.item_post_ad_group_action_buttons
        override fun idSameAs(other: Item): Boolean = other is ActionButtons
        override fun contentSameAs(other: Item): Boolean = this == other
    }
}
