/*
 * Callback for a tap on a price suggestion, given the price's displayed text.
 */
package ng.jiji.app.ui.dialog

/**
 * Told which suggested price the user tapped, as its formatted text.
 */
interface OnClickListener {
    fun onClick(price: String)
}
