/*
 * Single-method callback through which rows hand an Action to their owner; it can be written as a
 * lambda.
 */
package ng.jiji.app.ui.base.adapter

fun interface OnActionListener {
    fun onAction(action: Action)
}
