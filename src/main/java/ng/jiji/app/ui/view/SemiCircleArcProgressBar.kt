/*
 * Draws a gauge as two arcs on the same circle: the full upper half as the track, then the filled
 * share over it from the left. setPercent and setProgressBarColor change the state and request a
 * redraw. onDraw sizes the circle from the current view size on every pass.
 */
package ng.jiji.app.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * A half-circle gauge: a grey track over the upper half of a circle, filled from the left by the
 * given percent (0..100) in the given colour. Used to show how likely a bid is to win.
 */
class SemiCircleArcProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The 8 dp stroke is converted with the display density, e.g. 16 px at density 2.
     */
    private val strokeWidthPx = 8 * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = strokeWidthPx
        color = Color.parseColor("#E5E7EB")
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = strokeWidthPx
        color = Color.parseColor("#00B53F")
    }
    private val arcBounds = RectF()

    /** The filled share, 0..100. */
    var percent: Int = 0
        /**
         * The setter is private, so values reach the field only through setPercent's clamping.
         */
        private set

    /** Values outside 0..100 are clamped. */
    fun setPercent(percent: Int) {
        // For example, 150 becomes 100 and −5 becomes 0.
        this.percent = percent.coerceIn(0, 100)
        invalidate()
    }

    /** A colour as "#rrggbb" (or "#aarrggbb"); text that is not a colour keeps the current one. */
    fun setProgressBarColor(color: String) {
        try {
            progressPaint.color = Color.parseColor(color)
            invalidate()
        } catch (e: IllegalArgumentException) {
            // not a colour: the gauge keeps its colour
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = strokeWidthPx / 2
        // The circle fits the width and twice the height, so its upper half fills the view.
        val radius = min(width / 2f, height.toFloat()) - half
        if (radius <= 0) return
        val cx = width / 2f
        // The centre sits half a stroke above the bottom edge, so the round caps at the arc's ends
        // are not clipped.
        val cy = height - half
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius)
        // Angle 180° is the left end. A 180° sweep runs clockwise over the top to the right end.
        canvas.drawArc(arcBounds, 180f, 180f, false, trackPaint)
        if (percent > 0) {
            // The sweep grows in step with the percent: 40 percent fills 72° of the 180.
            canvas.drawArc(arcBounds, 180f, 180f * percent / 100f, false, progressPaint)
        }
    }
}
