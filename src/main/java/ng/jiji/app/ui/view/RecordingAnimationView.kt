/*
 * Draws a pulsing recording indicator as concentric filled circles centred in the view, all in one
 * paint colour. While animateWaves is set, each onDraw derives a phase in [0, 1) from the wall
 * clock modulo ANIM_DURATION and draws two translucent circles whose radii follow wave1 and wave2.
 * It then calls invalidate() so that frames keep coming. When displayCircle is set, an opaque
 * circle of fixed radius is drawn last, on top of the waves.
 */
package ng.jiji.app.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Paint.ANTI_ALIAS_FLAG
import android.util.AttributeSet
import android.view.View
import ng.jiji.app.R
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.utils.ext.dpToPx
import kotlin.math.max
import kotlin.math.sqrt

class RecordingAnimationView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

	private val paint = Paint(ANTI_ALIAS_FLAG).apply {
		color = context.getColorCompat(R.color.primary50)
		style = Paint.Style.FILL
	}

	private val circleRadius = 38f.dpToPx().toFloat()
	/**
	 * Keyframes of (phase, radius in px); phases must rise so that drawWaveAtFrame can pick the
	 * segment by the first phase that is not below the current one.
	 */
	private val wave1 = listOf(
		0.0 to 42f.dpToPx(),
		0.33 to 80f.dpToPx(),
		0.66 to 56f.dpToPx(),
		0.77 to 80f.dpToPx(),
		1.0 to 42f.dpToPx()
	)

	private val wave2 = listOf(
		0.0 to 30f.dpToPx(),
		0.33 to 61f.dpToPx(),
		0.66 to 46f.dpToPx(),
		0.77 to 61f.dpToPx(),
		1.0 to 30f.dpToPx()
	)


	var animateWaves: Boolean = false
		set(value) {
			if (field != value) {
				field = value
				invalidate()
			}
		}

	var displayCircle: Boolean = false
		set(value) {
			if (field != value) {
				field = value
				invalidate()
			}
		}


	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)

		val cx = width / 2f
		val cy = height / 2f

		if (animateWaves) {

			// Phase from wall time, so the cycle stays in step with the clock however often frames
			// are drawn; a time 4500 ms into the cycle gives 1500 / 3000 = 0.5.
			val n = (System.currentTimeMillis() % ANIM_DURATION) / ANIM_DURATION.toDouble()

			paint.alpha = 26
			drawWaveAtFrame(canvas, cx, cy, wave1, n, paint)
			// 16.1 percent of 255 is 41.055, which truncates to 41, against 26 for the outer wave.
			paint.alpha = (16.1 * 255 / 100).toInt()
			drawWaveAtFrame(canvas, cx, cy, wave2, n, paint)

			// Asks for the next frame, so frames go on only while this flag stays true.
			invalidate()
		}

		if (displayCircle) {
			paint.alpha = 255
			canvas.drawCircle(cx, cy, circleRadius, paint)
		}
	}

	private fun drawWaveAtFrame(canvas: Canvas, cx: Float, cy: Float, wave: List<Pair<Double, Float>>, animFrame: Double, paint: Paint) {
		// Takes the segment that ends at the first keyframe at or past the phase. At phase 0.5
		// that is the keyframe at 0.66 (56 dp), and the segment starts at 0.33 (80 dp). Then t =
		// 0.17 / 0.33 ≈ 0.515, and its square root ≈ 0.718, so r ≈ 80 − 0.718 × 24 ≈ 62.8 dp.
		wave.indexOfFirst { animFrame <= it.first }.takeIf {
			it >= 0
		}?.let { i ->

			val (nMax, rMax) = wave[i]
			val (nMin, rMin) = wave[max(0, i - 1)]

			val t = (animFrame - nMin) / (nMax - nMin)

			// The square root makes the radius change fast at the start of each segment and slow
			// toward its end.
			val r = rMin + sqrt(t) * (rMax - rMin)

			canvas.drawCircle(cx, cy, r.toFloat(), paint)
		}
	}

	companion object {

		const val ANIM_DURATION = 3000L//ms
	}
}
