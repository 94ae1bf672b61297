/*
 * Runs doClick for the first click, then ignores clicks until intervalMillis have passed since the
 * last accepted one.
 */
package ng.jiji.app.ui.util.ext

import android.view.View

class DebouncingOnClickListener(
        private val intervalMillis: Long = 300L,
        private val doClick: (View) -> Unit
) : View.OnClickListener {

    private var disabledUntilTime: Long? = null

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        disabledUntilTime?.let {
            // With 300 ms, a click accepted at 1000 blocks clicks before 1300.
            if (it > currentTime) return
        }
        doClick(v)
        disabledUntilTime = currentTime + intervalMillis
    }
}
