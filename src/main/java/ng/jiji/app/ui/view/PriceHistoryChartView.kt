/*
 * Draws a price history as a line chart. setData stores the prices and triggers a redraw. pointOf
 * maps each index to view coordinates, and onDraw uses it both for the line and for each point
 * with its labels. Every coordinate is recomputed from the current size and prices, so nothing is
 * cached between layouts.
 */
package ng.jiji.app.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import ng.jiji.app.R
import ng.jiji.app.api.model.response.PriceHistoryResponse
import ng.jiji.utils.ext.dpToPx

/**
 * The price history of an advert as a line through its prices, oldest on the left: each point
 * carries its price label above it and its date below the chart. The lowest price sits at the
 * bottom of the drawing area and the highest at the top; a single price (or equal prices) is a
 * flat line in the middle.
 */
class PriceHistoryChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Kept in the given order; index 0 is drawn leftmost.
     */
    private val prices = mutableListOf<PriceHistoryResponse.Price>()

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2.dpToPx().toFloat()
        color = ContextCompat.getColor(context, R.color.primary50)
    }
    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.primary50)
    }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 12.dpToPx().toFloat()
        textAlign = Paint.Align.CENTER
        color = ContextCompat.getColor(context, R.color.text_primary)
    }
    private val datePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 11.dpToPx().toFloat()
        textAlign = Paint.Align.CENTER
        color = ContextCompat.getColor(context, R.color.text_secondary)
    }
    private val path = Path()

    /**
     * Shows these prices, replacing the ones shown before; the list is kept as given.
     */
    fun setData(data: MutableList<PriceHistoryResponse.Price>) {
        prices.clear()
        prices.addAll(data)
        // The spoken form lists each point as "date: label", using the raw value when there is no
        // label.
        contentDescription = data.joinToString(", ") { "${it.date}: ${it.label ?: it.value}" }
        invalidate()
    }

    /**
     * Where the price at [index] is drawn, as (x, y) in the view, or null when there is no such
     * price or no room to draw.
     */
    fun pointOf(index: Int): Pair<Float, Float>? {
        // Null is also returned before the first layout, while the size is still zero.
        if (index !in prices.indices || width <= 0 || height <= 0) return null
        val side = 24.dpToPx().toFloat()
        // Twice the label text size is reserved above the highest point for its price label, and
        // twice the date text size below the lowest point for the dates.
        val top = labelPaint.textSize * 2
        val bottom = height - datePaint.textSize * 2
        if (bottom <= top) return null
        // Points are spread evenly between side margins. For example, width 300 px, side 24 px and
        // 4 prices give a step of (300 − 48) / 3 = 84, so index 2 sits at x = 24 + 168 = 192.
        val stepX = if (prices.size > 1) (width - 2 * side) / (prices.size - 1) else 0f
        val x = if (prices.size > 1) side + stepX * index else width / 2f
        // Min and max are recomputed on every call, so each point costs a pass over all prices.
        val min = prices.minOf { it.value }
        val max = prices.maxOf { it.value }
        // Higher prices sit higher on screen. For example, with top 24, bottom 178, min 100, max
        // 300 and value 200, y = 178 − 154 × 100 / 200 = 101.
        val y = if (max == min) (top + bottom) / 2 else bottom - (bottom - top) * (prices[index].value - min) / (max - min)
        return x to y
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (prices.isEmpty()) return
        path.reset()
        prices.indices.forEach { i ->
            val (x, y) = pointOf(i) ?: return
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        canvas.drawPath(path, linePaint)
        prices.forEachIndexed { i, price ->
            val (x, y) = pointOf(i) ?: return
            canvas.drawCircle(x, y, 4.dpToPx().toFloat(), pointPaint)
            // The price label's baseline sits half a text size above the point.
            canvas.drawText(price.label ?: price.value.toString(), x, y - labelPaint.textSize / 2, labelPaint)
            // Dates share one baseline near the view's bottom, whatever the point's height.
            canvas.drawText(price.date.orEmpty(), x, height - datePaint.textSize / 2, datePaint)
        }
    }
}
