/*
 * Lets a subclass act once a RecyclerView stops moving, by turning the idle scroll state into a
 * single onStopScroll call.
 */
package ng.jiji.app.pages.base

import androidx.recyclerview.widget.RecyclerView

/**
 * Tells when a list comes to rest after scrolling.
 */
abstract class StopScrollListener : RecyclerView.OnScrollListener() {

    abstract fun onStopScroll()

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onStopScroll()
        }
    }
}
