/*
 * Touch phases of a press-and-drag gesture; only DragLeft carries values, its offset and cancel
 * distance.
 */
package ng.jiji.app.ui.chat

sealed class TouchState {
    object Idle: TouchState()
    object TouchDown: TouchState()
    class DragLeft(val dx: Float, val slideToCancelDistance: Float): TouchState()
    object DragOutside: TouchState()
    object TouchUp: TouchState()
}
