/*
 * A list item whose identity is its location and whose content depends only on endOfBlock.
 */
package ng.jiji.app.ui.base.adapter

import ng.jiji.app.R

data class SplitterItem(
    val location: String,
    val endOfBlock: Boolean = true
) : Item {
    override val type = R.layout.item_splitter
    /**
     * The safe cast yields null for other item types, so they never match.
     */
    override fun idSameAs(other: Item) =
        (other as? SplitterItem)?.location == location
    override fun contentSameAs(other: Item) =
        (other as? SplitterItem)?.endOfBlock == endOfBlock
}
