/*
 * A list row model that carries the view model's loading and error states; its view type is its
 * layout resource.
 */
package ng.jiji.app.pages.base.adapter.state_view

import ng.jiji.app.R
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.ui.base.adapter.Item

/**
 * The loading or error state shown as a row at the end of a list (StateViewViewHolder).
 */
data class StateViewItem(
    val loading: BaseViewModel.Loading,
    val error: BaseViewModel.Error
) : Item {

    override val type: Int get() = R.layout.item_state_view

    /**
     * A list has one state row, so any two are the same row.
     */
    override fun idSameAs(other: Item): Boolean = other is StateViewItem

    /**
     * Uses data-class equality, so the row is rebound whenever loading or error changes while
     * staying the same row.
     */
    override fun contentSameAs(other: Item): Boolean = other == this
}
