/*
 * Draws a circular progress ring: a full track circle, a gradient progress arc with rounded caps,
 * and a soft half-disk shadow just ahead of the arc's end. `progress` runs from 0 to 1 and is
 * turned into a sweep of up to 360 degrees from `startAngle`. `setProgressAnimated` drives it
 * through an ObjectAnimator bound to the `progress` setter, which invalidates on every frame. The
 * geometry (`rect`, `shadowRect`) and the shaders hang off `size`, which `checkSize` rebuilds from
 * `onMeasure` and `onDraw` whenever the square side changes. Stroke width and padding must be set
 * before `checkSize` runs, because the rectangles are inset by half the stroke.
 */
package ng.jiji.app.views.progress

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import ng.jiji.app.R
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class ArcProgressBar : View {

    private val dp = resources.displayMetrics.density

    private var circleStrokeSize = 16 * dp

    /**
     * The stroke is centred on the oval's edge, so insetting by half the stroke keeps the whole
     * ring inside the view.
     */
    private var padding = circleStrokeSize / 2
    /**
     * Zero until the first measure or draw, so the rectangles built below are placeholders that
     * `checkSize` replaces.
     */
    private var size = 0
    private var radius = (size / 2).toFloat()
    /**
     * Canvas angles are in degrees, with 0 at three o'clock and positive values clockwise. The
     * default of 90 therefore starts the ring at the bottom.
     */
    private var startAngle = 90
    private var clockWise = true


    private var rect = RectF(padding, padding, size - padding,
            size - padding)
    private var fullRect = RectF(0f, 0f, size.toFloat(), size.toFloat())
    private var shadowRect = RectF(0f, 0f, circleStrokeSize, circleStrokeSize)
    private val progressCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val trackCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var circleStartColor: Int = 0
    private var circleEndColor: Int = 0

    // also the target property of the "progress" animation
    var progress = 0f
        set(value) {
            field = value
            invalidate()
        }
    private var anim : ObjectAnimator? = null

    constructor(context: Context) : this(context, null, 0) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {

        val array = context.obtainStyledAttributes(attrs, R.styleable.ArcProgressBar)
        try {
            trackCirclePaint.color = array.getColor(R.styleable.ArcProgressBar_track_color, 0x1A3DB83A)
            circleStartColor = array.getColor(R.styleable.ArcProgressBar_progress_start_color, 1057378472)
            circleEndColor = array.getColor(R.styleable.ArcProgressBar_progress_end_color, -413864)
            // The stroke width is read after padding and rect were computed from the default, so
            // those are recomputed from it here.
            circleStrokeSize = array.getDimensionPixelSize(R.styleable.ArcProgressBar_stroke_width, circleStrokeSize.toInt()).toFloat()
            padding = circleStrokeSize / 2
            rect.set(padding, padding, size - padding, size - padding)
            startAngle = array.getInt(R.styleable.ArcProgressBar_start_angle, startAngle)
        } finally {
            array.recycle()
        }

        shadowPaint.setStyle(Paint.Style.FILL)
        // This shader is centred at the origin. `checkSize` replaces it with one centred on
        // `shadowRect` once the size is known.
        shadowPaint.setShader(RadialGradient(0f, 0f, circleStrokeSize / 2f, intArrayOf(Color.BLACK, Color.TRANSPARENT), floatArrayOf(0f, 1f), Shader.TileMode.CLAMP))

        progressCirclePaint.style = Paint.Style.STROKE
        progressCirclePaint.strokeWidth = circleStrokeSize
        // Gives both ends of the progress arc a round cap. Only this paint gets it; the track is a
        // closed oval.
        progressCirclePaint.strokeCap = Paint.Cap.ROUND

        trackCirclePaint.isAntiAlias = true
        trackCirclePaint.style = Paint.Style.STROKE
        trackCirclePaint.strokeWidth = circleStrokeSize
    }

    /**
     * The low colour starts the gradient and the high colour ends it. Because the gradient shader
     * is rebuilt here, it decides the arc's colours.
     */
    fun setColors(highColor: Int, lowColor: Int, trackColor: Int) {
        //progress_start_color
        circleStartColor = lowColor
        //progress_end_color
        circleEndColor = highColor
        progressCirclePaint.color = highColor
        //track_color
        trackCirclePaint.color = trackColor
        updateCircleGradient()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The real size can differ from the measured one, so geometry is checked again before
        // every draw.
        checkSize(min(height, width))

        canvas.drawOval(rect, trackCirclePaint)

        // For example, progress 0.25 with start 90 gives a sweep of 90, so the arc ends at 180
        // (nine o'clock).
        val circleSweep = progress * if (clockWise) 360 else -360
        val finalSweep = startAngle + circleSweep
        val halfRectWidth = rect.width() / 2
        // The arc is drawn in two halves so the shadow can go between them. It paints over the
        // first half and under the second half, which holds the arc's leading end.
        canvas.drawArc(rect, startAngle.toFloat(), circleSweep / 2, false, progressCirclePaint)
        if (progress > 0) {
            canvas.save()
            // The shadow is moved onto the ring's centre line at one degree past the arc's end.
            // `halfRectWidth` is that line's radius.
            val radians = (finalSweep + 1) * Math.PI / 180
            val dx = halfRectWidth * cos(radians)
            val dy = halfRectWidth * sin(radians)
            canvas.translate(dx.toFloat(), dy.toFloat())
            // With a fill style this draws a half disk. It covers the 180 degrees that start at
            // the end angle, which is the side pointing onward in the sweep direction.
            canvas.drawArc(shadowRect, finalSweep, (if (clockWise) 180 else -180).toFloat(), false, shadowPaint)
            canvas.restore()
        }

        canvas.drawArc(rect, startAngle + circleSweep / 2, circleSweep / 2, false, progressCirclePaint)
    }

    fun setProgressAnimated(p: Float) {
        // Duration is 1000 ms per full unit of change. For example, going from 0.2 to 0.7 takes
        // 500 ms.
        setProgressAnimated(p, (1000 * abs(p - progress)).toInt().toLong())
    }

    fun setProgressAnimated(p: Float, animationDuration: Long) {
        // A running animator is cancelled first, so two animators never write `progress` at the
        // same time.
        if (anim != null) {
            try {
                anim!!.cancel()
                anim = null
            } catch (ignored: Exception) {
            }
        }
        // Animates the property by its name, so the setter's `invalidate` redraws every frame.
        anim = ObjectAnimator.ofFloat(this, "progress", progress, p)
        anim!!.interpolator = DecelerateInterpolator()
        anim!!.duration = animationDuration
        anim!!.start()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // A 40 dp square is used when the parent gives no exact size. Under AT_MOST the size is
        // capped at 40 dp.
        val defSize = (40 * dp).toInt()

        when (widthMode) {
            MeasureSpec.EXACTLY -> {
            }
            MeasureSpec.AT_MOST -> widthSize = min(defSize, widthSize)
            else ->  // case MeasureSpec.UNSPECIFIED:
                widthSize = defSize
        }

        when (heightMode) {
            MeasureSpec.EXACTLY -> {
            }
            MeasureSpec.AT_MOST -> heightSize = min(defSize, heightSize)
            else ->  // case MeasureSpec.UNSPECIFIED:
                heightSize = defSize
        }

        // These edits only last when the size has not changed; otherwise `checkSize` below builds
        // fresh rectangles.
        rect.right = min(heightSize, widthSize) - rect.left
        rect.bottom = min(heightSize, widthSize) - rect.top
        fullRect.right = widthSize.toFloat()
        fullRect.bottom = heightSize.toFloat()

        checkSize(min(heightSize, widthSize))

        setMeasuredDimension(widthSize, heightSize)
    }

    private fun updateCircleGradient() {
        // The gradient runs horizontally across the ring, so colour follows the x position rather
        // than the angle. The left edge gets the start colour and the right edge the end colour.
        progressCirclePaint.shader = LinearGradient(rect.left, rect.centerY(),
                rect.right, rect.centerY(),
                circleStartColor, circleEndColor, Shader.TileMode.CLAMP)
    }

    private fun checkSize(newSize: Int) {
        // Sizes under 2 px and repeated sizes are skipped, so shaders are rebuilt only when the
        // side actually changes.
        if (newSize < 2 || newSize == size)
            return
        size = newSize

        radius = (size / 2).toFloat()
        rect = RectF(padding, padding, size - padding,
                size - padding)
        fullRect = RectF(0f, 0f, size.toFloat(), size.toFloat())
        // A square of twice the stroke width centred on the ring's centre. `onDraw` then
        // translates it out to the arc's end.
        shadowRect = RectF(
                rect.centerX() - circleStrokeSize,
                rect.centerY() - circleStrokeSize,
                rect.centerX() + circleStrokeSize,
                rect.centerY() + circleStrokeSize)

        // Fades from black at the centre to transparent at half the stroke plus 1 dp, so the
        // shadow reaches just past the round cap.
        shadowPaint.shader = RadialGradient(shadowRect.centerX(),
                shadowRect.centerY(),
                circleStrokeSize / 2 + 1 * dp, intArrayOf(Color.BLACK, Color.TRANSPARENT), floatArrayOf(0f, 1f), Shader.TileMode.CLAMP)

        updateCircleGradient()
    }
}
