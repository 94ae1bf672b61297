/*
 * Called by DragAndDropItemTouchHelperCallback in order: once at the start, for each move over a
 * draggable item, and once at the end.
 */
package ng.jiji.app.views.recyclerview.dragdrop

import androidx.recyclerview.widget.RecyclerView

/**
 * What a list does while one of its items is dragged to another place.
 */
interface IItemTouchHelperAdapter {

    fun onDragStarted(viewHolder: RecyclerView.ViewHolder?)

    /** The dragged item is over another one; true when the list moved it there. */
    fun onItemMove(fromViewHolder: RecyclerView.ViewHolder, toViewHolder: RecyclerView.ViewHolder): Boolean

    fun onDragFinished(viewHolder: RecyclerView.ViewHolder)
}
