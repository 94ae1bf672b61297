package ng.jiji.app.views.recyclerview.dragdrop

import android.graphics.Canvas

/**
 * An item that can be dragged: only holders of this type move, and only over each other.
 */
interface IItemTouchHelperViewHolder {

    /** Shows the item lifted while it is dragged, and back in place after. */
    fun setDraggingState(isDragging: Boolean)

    /** ItemTouchHelper direction flags the item may be dragged in. */
    fun getDragDirections(): Int

    /** Draws the empty slot the dragged item left, in the item's own coordinates. */
    fun drawDragPlaceholder(c: Canvas)
}
