/*
 * Registers one global-layout listener on the root view given to onResume. On each layout pass it
 * measures how far the visible window frame stops short of the root's bottom and publishes the
 * result to a StateFlow. onResume detaches from any earlier view first, and onPause detaches and
 * forgets the view, so the listener is on at most one view at a time.
 */
package ng.jiji.app.helper

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Follows the soft keyboard of the resumed activity: the part of its root view the visible window
 * frame leaves uncovered at the bottom is the keyboard. One instance is shared (the activity
 * feeds it, screens such as the chat read it).
 */
class KeyboardHeightHelper @Inject constructor() {

    companion object {
        /**
         * Covered heights up to this many pixels (system bars, gesture areas) don't count as a
         * keyboard.
         */
        const val MIN_KB_HEIGHT = 150
    }

    /**
     * (shown, height in px); the height is 0 while the keyboard is hidden.
     */
    private val keyboardHeight = MutableStateFlow(Pair(false, 0))

    private var rootView: View? = null

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val view = rootView ?: return@OnGlobalLayoutListener
        val visible = Rect()
        view.getWindowVisibleDisplayFrame(visible)
        // For example, a 2400 px root with a visible bottom at 1500 gives 900, which counts as a
        // keyboard; a bottom at 2300 gives 100, which is under the threshold and counts as hidden.
        val covered = view.rootView.height - visible.bottom
        keyboardHeight.value = if (covered > MIN_KB_HEIGHT) Pair(true, covered) else Pair(false, 0)
    }

    fun getKeyboardHeight(): StateFlow<Pair<Boolean, Int>> = keyboardHeight

    fun onResume(rootView: View?) {
        onPause()
        rootView ?: return
        this.rootView = rootView
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun onPause() {
        rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        rootView = null
    }
}
