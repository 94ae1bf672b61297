/*
 * Receives the lot's guid, so one listener handed to several timers can tell the lots apart.
 */
package ng.jiji.app.ui.auctions

/**
 * Told when the countdown of a lot ends, with the status the lot moves to ("active" when a waiting
 * auction starts, "finished" when a running one ends).
 */
interface OnTimerFinished {
    fun onTimerFinished(guid: String, status: String)
}
