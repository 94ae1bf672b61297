/*
 * Helpers on views: showing and hiding the keyboard, a click listener with an interval, a run-once
 * callback on the next global layout, strikethrough, a slide-and-fade animation from above, and a
 * bitmap snapshot. doOnNextGlobalLayout keeps its pending listener in a view tag, so a later call
 * replaces it and detaching the view removes it.
 */
package ng.jiji.app.ui.util.ext

import android.animation.Animator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import ng.jiji.app.R

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.apply {
        hideSoftInputFromWindow(windowToken, 0)
    }
}

fun View.showKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).run {
        // Focus is requested before showSoftInput so the IME has this focused view to attach to.
        requestFocus()
        showSoftInput(this@showKeyboard, InputMethodManager.SHOW_IMPLICIT)
    }
}

fun View.setOnClick(intervalMillis: Long = 300, doClick: (View) -> Unit) {
    // Clicks go through DebouncingOnClickListener with the given interval, 300 ms unless
    // overridden.
    setOnClickListener(DebouncingOnClickListener(intervalMillis, doClick))
}

fun View.doOnNextGlobalLayout(block: () -> Unit) {
    val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removed before block runs, so block fires once even if it causes another layout.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            block.invoke()
        }
    }
    // Only one pending block per view: drop the previously registered listener
    (getTag(R.id.tag_global_layout_block) as? ViewTreeObserver.OnGlobalLayoutListener)
        ?.run { viewTreeObserver.removeOnGlobalLayoutListener(this) }
    // The tag holds the listener so the next call or a detach can find and remove it.
    setTag(R.id.tag_global_layout_block, listener)
    viewTreeObserver.addOnGlobalLayoutListener(listener)
    // Each call adds its own attach-state listener, which removes itself on the first detach.
    addOnAttachStateChangeListener(
        object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {}
            override fun onViewDetachedFromWindow(view: View) {
                removeOnAttachStateChangeListener(this)
                (getTag(R.id.tag_global_layout_block) as? ViewTreeObserver.OnGlobalLayoutListener)
                    ?.run { viewTreeObserver.removeOnGlobalLayoutListener(this) }
                // Clearing the tag means the dropped block never runs.
                setTag(R.id.tag_global_layout_block, null)
            }
        }
    )
}

fun TextView.strikeThrough() {
    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}

fun View.animateAppearFromTop(show: Boolean, onEnd: () -> Unit) {
    // Made visible for both directions so the hide animation can be seen.
    visibility = View.VISIBLE
    // The offset is minus the measured height, so the view starts fully above its place. When not
    // yet measured it falls back to 40 dp, for example -100 px at density 2.5.
    val offset = measuredHeight.takeIf { it > 0 }?.toFloat()?.unaryMinus()
        ?: (-40 * resources.displayMetrics.density)

    // Only showing sets a start position; hiding animates from wherever the view is now.
    if (show) {
        translationY = offset
        alpha = 0f
    }

    val interpolator = DecelerateInterpolator()

    // Show moves to 0 and alpha 1 over 250 ms; hide moves to offset and alpha 0 over 150 ms.
    animate()
        .translationY(if (show) 0f else offset)
        .alpha(if (show) 1f else 0f)
        .setDuration(if (show) 250L else 150L)
        .setInterpolator(interpolator)
        .setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                onEnd.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        .start()
}

fun View.createSnapshot(): Bitmap {
    // width and height must be above zero, or createBitmap throws IllegalArgumentException.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)

    val bounds = intArrayOf(left, top, right, bottom)

    // Laid out at the origin so drawing lands at canvas 0,0. The saved bounds are restored
    // afterwards.
    layout(0, 0, width, height)
    draw(canvas)

    layout(bounds[0], bounds[1], bounds[2], bounds[3])
    return bitmap
}
