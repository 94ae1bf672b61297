/*
 * Draws a centred spinner or retry mark over the image and sends a tap to the pending retry. Three
 * fields hold the state: loading picks the spinner, a non-null onRetry picks the retry mark and
 * makes the view clickable, and wasClickable keeps the clickability to restore. showLoading always
 * clears a pending error first, and showError calls showLoading(false) before saving clickability,
 * so any mix of calls gives the view back its own setting.
 */
package ng.jiji.imageloader

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

/**
 * An image view that draws a spinner over itself while its image loads and, when loading failed,
 * a retry mark: a tap then runs the retry given to showError instead of the view's own click.
 */
class RetriableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val progress = CircularProgressDrawable(context).apply {
        setStyle(CircularProgressDrawable.DEFAULT)
        // The callback lets the spinner's animation frames invalidate this view; verifyDrawable
        // must also accept the spinner, or those frames are not redrawn.
        callback = this@RetriableImageView
    }
    private val retryMark: Drawable? =
        ContextCompat.getDrawable(context, android.R.drawable.ic_popup_sync)

    private var loading = false
    private var onRetry: (() -> Unit)? = null
    private var wasClickable = false

    fun showLoading(show: Boolean) {
        clearError()
        loading = show
        if (show) progress.start() else progress.stop()
        invalidate()
    }

    fun showError(retry: () -> Unit) {
        showLoading(false)
        // Any earlier error was already cleared above, so this reads the view's own clickability;
        // two showError calls in a row still restore the original value.
        wasClickable = isClickable
        onRetry = retry
        isClickable = true
        invalidate()
    }

    private fun clearError() {
        if (onRetry != null) {
            onRetry = null
            isClickable = wasClickable
        }
    }

    override fun performClick(): Boolean {
        val retry = onRetry ?: return super.performClick()
        // Cleared before the retry runs, so that a showLoading or showError called from inside the
        // retry is not undone afterwards.
        clearError()
        retry()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val mark = when {
            loading -> progress
            onRetry != null -> retryMark
            else -> null
        } ?: return
        // a centred square of a quarter of the shorter side, at most 48 dp
        val size = minOf(minOf(width, height) / 4, (48 * resources.displayMetrics.density).toInt())
        val left = (width - size) / 2
        val top = (height - size) / 2
        mark.setBounds(left, top, left + size, top + size)
        mark.draw(canvas)
    }

    override fun verifyDrawable(who: Drawable): Boolean = who === progress || super.verifyDrawable(who)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (loading) progress.start()
    }

    override fun onDetachedFromWindow() {
        // The spinner stops while the view is detached; onAttachedToWindow starts it again if
        // loading is still set.
        progress.stop()
        super.onDetachedFromWindow()
    }
}
