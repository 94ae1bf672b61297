/*
 * Shows one-time UI hints either at once or later. showHint displays a hint when prefs allow it
 * and its view is visible enough, otherwise queues it; appendHintToQueue only queues. showHints
 * later walks the queue and shows entries whose views have become visible.
 */
package ng.jiji.app.presentation

import android.view.View
import ng.jiji.app.config.HintsPrefs

class HintsPageHelper(
    private val presenter: HintsPresenter,
    private val prefs: HintsPrefs
) {

    /**
     * Insertion-ordered queue, one view per hint; queuing the same hint again replaces its view.
     */
    private val pendingHints = linkedMapOf<AppHint, View>()

    fun showHint(hint: AppHint, view: View?) {
        view ?: return
        if (prefs.shouldShowHint(hint)) {
            if (presenter.isViewVisibleEnough(view, hint)) {
                presenter.showHint(hint, view)
            } else {
                pendingHints[hint] = view
            }
        }
    }

    fun appendHintToQueue(hint: AppHint, itemView: View?): Boolean {
        itemView ?: return false
        if (prefs.shouldShowHint(hint)) {
            pendingHints[hint] = itemView
            return true
        }
        return false
    }

    fun showHints() {
        if (pendingHints.isNotEmpty()) {
            val it = pendingHints.entries.iterator()
            while (it.hasNext()) {
                val (hint, view) = it.next()
                if (presenter.isViewVisibleEnough(view, hint)) {
                    // Prefs are checked again because the hint may have been shown meanwhile; a
                    // visible entry is removed either way.
                    if (prefs.shouldShowHint(hint)) {
                        presenter.showHint(hint, view)
                    }
                    it.remove()
                }
            }
        }
    }
}
