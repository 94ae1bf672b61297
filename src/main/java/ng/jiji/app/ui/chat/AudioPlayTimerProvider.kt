/*
 * Supplies a new java.util.Timer on each call, as a function object.
 */
package ng.jiji.app.ui.chat

import java.util.Timer

private object AudioPlayTimerProvider : () -> Timer {
    override fun invoke(): Timer {
        return Timer()
    }
}
