/*
 * Adapts ItemTouchHelper to items marked as IItemTouchHelperViewHolder. Only they get drag flags,
 * only they take a drop, and the IItemTouchHelperAdapter decides each move. The drag's start and
 * end switch the holder's dragging look and tell the adapter, in this order: onDragStarted,
 * onItemMove for each move, then onDragFinished.
 */
package ng.jiji.app.views.recyclerview.dragdrop

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drag and drop of the draggable items ([IItemTouchHelperViewHolder]) of a list: a drag is started
 * by the list itself (ItemTouchHelper.startDrag, e.g. on a long press), items are not swiped, and
 * the slot the dragged item left is drawn by the item while it is dragged.
 */
class DragAndDropItemTouchHelperCallback(
    private val adapter: IItemTouchHelperAdapter
) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Other holders get no flags, so they can never be picked up. The swipe flags are always
        // 0.
        val dragFlags = (viewHolder as? IItemTouchHelperViewHolder)?.getDragDirections() ?: 0
        return makeMovementFlags(dragFlags, 0)
    }

    /**
     * The drag starts only when code calls startDrag.
     */
    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun canDropOver(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = target is IItemTouchHelperViewHolder

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = target is IItemTouchHelperViewHolder && adapter.onItemMove(viewHolder, target)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // ItemTouchHelper passes a null holder when the selection ends, so the casts and the
        // adapter must handle null; the end of a drag is handled in clearView.
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            (viewHolder as? IItemTouchHelperViewHolder)?.setDraggingState(true)
            adapter.onDragStarted(viewHolder)
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        (viewHolder as? IItemTouchHelperViewHolder)?.setDraggingState(false)
        // Called once the drag and its settle animation are over, undoing the dragging look set
        // when the drag began.
        adapter.onDragFinished(viewHolder)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // isCurrentlyActive turns false once the finger lifts, so the slot disappears while the
        // item settles back.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && isCurrentlyActive) {
            val holder = viewHolder as? IItemTouchHelperViewHolder
            if (holder != null) {
                // The slot stays where the item was laid out, under the item that moves away.
                val saved = c.save()
                // itemView's left and top are its laid-out position, which the drag's dX and dY do
                // not change. The slot is drawn before the super call, so the moving item is
                // painted over it.
                c.translate(viewHolder.itemView.left.toFloat(), viewHolder.itemView.top.toFloat())
                holder.drawDragPlaceholder(c)
                c.restoreToCount(saved)
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
