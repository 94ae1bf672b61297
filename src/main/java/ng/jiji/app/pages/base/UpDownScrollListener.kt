/*
 * Turns RecyclerView scroll deltas into direction changes by remembering the sign of the last
 * vertical delta, so subclasses hear one callback per reversal.
 */
package ng.jiji.app.pages.base

import androidx.recyclerview.widget.RecyclerView

/**
 * Tells when a list starts moving the other way: up (towards its end, dy > 0) or down (back
 * towards its start); one call per change of direction, not per scrolled pixel.
 */
abstract class UpDownScrollListener : RecyclerView.OnScrollListener() {

    private var lastDirection = 0

    abstract fun onScrolledUp()

    abstract fun onScrolledDown()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val direction = Integer.signum(dy)
        // A zero dy changes nothing. A repeat of the last sign is dropped, so dy 5, 8, -3 gives up
        // then down. lastDirection starts at 0, so the first vertical scroll always calls back.
        if (direction == 0 || direction == lastDirection) return
        lastDirection = direction
        if (direction > 0) onScrolledUp() else onScrolledDown()
    }
}
