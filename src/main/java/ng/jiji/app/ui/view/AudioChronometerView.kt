/*
 * Draws an elapsed-time readout centred in the view, timed on the elapsed-realtime clock. start()
 * records the start instant and clears any stop instant. stop() pins the end instant and returns
 * the elapsed milliseconds. onDraw builds the text from those two fields and, while running, asks
 * for its own next frame. stop() always subtracts startTime, so before any start() it returns the
 * whole clock value.
 */
package ng.jiji.app.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.res.ResourcesCompat
import ng.jiji.app.R
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.utils.ext.dpToPx

class AudioChronometerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defaultStyleRes: Int = 0
) : View(
    context,
    attrs,
    defaultStyleRes
) {

    private var startTime: Long = 0
    private var running = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColorCompat(R.color.text_primary)
        style = Paint.Style.FILL
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
        typeface = ResourcesCompat.getFont(context, R.font.ff_roboto)
        textAlign = Paint.Align.CENTER
    }
    /**
     * Null while running, so onDraw reads the live clock; stop() sets it to freeze the displayed
     * value.
     */
    private var stopTime: Long? = null

    fun start() {
        stopTime = null
        startTime = SystemClock.elapsedRealtime()
        running = true
        invalidate()
    }

    fun stop(): Long {
        running = false
        stopTime = SystemClock.elapsedRealtime()
        invalidate()
        return stopTime!! - startTime
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Example: 3,725,430 ms splits into 1 h, 2 min, 5 s and 430 ms, shown as 1:02:05,43
        // because the last field is hundredths (430 / 10).
        val millis = (stopTime ?: SystemClock.elapsedRealtime()) - startTime
        val mls = millis % 1000
        val secs = millis / 1000 % 60
        val mins = millis / 1000 / 60 % 60
        val hrs = millis / 1000 / 60 / 60
        // The hours field appears only from one hour on; below that the text is mm:ss,cc.
        if (hrs > 0) {
            val duration: String = String.format(
                "%d:%02d:%02d,%02d",
                hrs,
                mins,
                secs,
                mls / 10
            )
            // Centred horizontally, with the baseline 5 dp below the vertical centre.
            canvas.drawText(
                duration,
                width / 2f,
                height / 2f + 5f.dpToPx(),
                paint
            )
        } else {
            val duration: String = String.format(
                "%02d:%02d,%02d",
                mins,
                secs,
                mls / 10
            )
            canvas.drawText(
                duration,
                width / 2f,
                height / 2f + 5f.dpToPx(),
                paint
            )
        }
        // Keep redrawing while the timer is running
        if (running) {
            invalidate()
        }
    }
}
