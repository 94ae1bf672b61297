/*
 * Row model for the list's loading indicator.
 */
package ng.jiji.app.ui.base.adapter

import ng.jiji.app.R

/**
 * The loading row at the end of a list while its next page is on the way; every loading row is
 * the same row.
 */
class LoadingItem : Item {
    override val type: Int
        get() = R.layout.item_loading

    override fun idSameAs(other: Item) = other is LoadingItem

    override fun contentSameAs(other: Item) = other is LoadingItem

    /**
     * equals and hashCode agree: all instances are equal and hash to the layout id, so one can be
     * found with contains or used as a set or map key.
     */
    override fun equals(other: Any?) = other is LoadingItem

    override fun hashCode() = type
}
