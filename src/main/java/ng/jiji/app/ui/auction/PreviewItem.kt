/*
 * Carries one auction preview thumbnail for a list adapter: rows match by url and redraw only when
 * the selected or video flag differs.
 */
package ng.jiji.app.ui.auction

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

data class PreviewItem(
    val url: String,
    var selected: Boolean,
    val isVideo: Boolean = false
) : Item {
    override val type: Int = R.layout.item_auction_preview

    override fun idSameAs(other: Item) = other is PreviewItem && url == other.url

    override fun contentSameAs(other: Item) =
        other is PreviewItem && selected == other.selected && isVideo == other.isVideo
}
