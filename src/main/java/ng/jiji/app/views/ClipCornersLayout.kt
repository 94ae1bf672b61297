/*
 * Clips everything the frame draws, its background and its children, to one rounded-rectangle
 * path. setCornerRadius and onSizeChanged both rebuild that path through updateClip, and draw
 * applies it around the normal drawing. The path therefore has to match the current size and radii
 * before the next draw.
 */
package ng.jiji.app.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A frame that cuts its content to rounded corners, each corner with its own radius (a chat
 * message bubble rounds its corners by its place in a group of messages). A corner not given to
 * [setCornerRadius] keeps the full radius of 16dp.
 */
class ClipCornersLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val fullRadius = 16 * resources.displayMetrics.density
    /**
     * Eight floats in the order addRoundRect reads them, an x and a y radius per corner. All start
     * at fullRadius, for example 16dp is 48px at density 3.
     */
    private val radii = FloatArray(8) { fullRadius }
    private val clip = Path()
    private val bounds = RectF()

    init {
        // A FrameLayout is marked as not drawing itself, and a group marked that way can have its
        // children drawn without going through this class's draw, which would skip the clip.
        setWillNotDraw(false)
    }

    fun setCornerRadius(
        tl: Float = fullRadius,
        tr: Float = fullRadius,
        br: Float = fullRadius,
        bl: Float = fullRadius
    ) {
        // Path radii go clockwise from the top left, two values (x, y) for each corner
        floatArrayOf(tl, tl, tr, tr, br, br, bl, bl).copyInto(radii)
        updateClip()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The path is built from width and height, so it must be rebuilt on every resize. Before
        // the first layout both are 0, and the path clips everything away.
        updateClip()
    }

    private fun updateClip() {
        clip.reset()
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        clip.addRoundRect(bounds, radii, Path.Direction.CW)
    }

    override fun draw(canvas: Canvas) {
        // Saving and restoring by count keeps the clip from reaching whatever the parent draws
        // afterwards on the same canvas.
        val save = canvas.save()
        canvas.clipPath(clip)
        super.draw(canvas)
        canvas.restoreToCount(save)
    }
}
