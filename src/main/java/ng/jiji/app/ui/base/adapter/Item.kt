/*
 * The contract every list row implements, so that one adapter and one diff callback can handle
 * rows of any kind.
 */
package ng.jiji.app.ui.base.adapter

/**
 * One row of an [ItemsListAdapter]. [type] is the layout resource id of the row and doubles as
 * its view type; [idSameAs] tells whether two items stand for the same row (DiffUtil's
 * areItemsTheSame), [contentSameAs] whether that row shows the same content (areContentsTheSame).
 */
interface Item {
    val type: Int

    fun idSameAs(other: Item): Boolean

    fun contentSameAs(other: Item): Boolean
}
