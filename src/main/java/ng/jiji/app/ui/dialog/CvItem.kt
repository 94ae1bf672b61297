/*
 * A selectable CV row for a list adapter, with an id and a title.
 */
package ng.jiji.app.ui.dialog

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

data class CvItem(
    val id: Long,
    val title: String = "",
    var selected: Boolean = false
) : Item {
    override val type = R.layout.item_advert_details_cv

    override fun idSameAs(other: Item): Boolean =
        other is CvItem && id == other.id

    /**
     * Only selected is compared, so title changes alone do not redraw the row.
     */
    override fun contentSameAs(other: Item): Boolean =
        other is CvItem && selected == other.selected
}
