/*
 * Draws a set of curve drawables as filled areas over a square grid, highlights one active curve
 * and reports taps on curves. setDrawables fixes the coordinate rectangle and each drawable's x
 * offset. draw then asks each drawable to trace its curve into a shared Path, closes that Path
 * down to the canvas bottom and paints it. One vertical scale, animationScaleY, applies to all
 * curves and is driven from 0 to 1 by an ObjectAnimator. Grid line arrays are built in
 * onSizeChanged, or on demand in drawGrid.
 */
package ng.jiji.views.chart;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ng.jiji.views.R;

public class ChartView extends View {

    /**
     * Length of the scale-in animation in milliseconds.
     */
    private static final long CHART_ANIMATION_DURATION = 600;

    /**
     * Chart coordinates with left 0 and bottom 0, where top holds the maximum Y and right the x
     * extent, so top lies above bottom and height() is negative; right and top are recomputed by
     * calculateBestVisibleRect.
     */
    private RectF coordinatesRect = new RectF(0, 0.01f, 45, 0);
    /**
     * Four floats per line, x0, y0, x1, y1, as Canvas.drawLines expects; null until a size is
     * known.
     */
    private float[] horizontalGridLines;
    private float[] verticalGridLines;

    private final List<IChartDrawable> chartDrawableList = new ArrayList<>();

    /**
     * -1 means no active drawable, and draw ignores any index outside the list.
     */
    private int activeIndex = -1;

    private Paint activePaint;
    private Paint activeLinePaint;
    private Paint inactivePaint;
    private Paint gridPaint;
    private ObjectAnimator scaleAnimator;

    /**
     * Both paths are reused across frames and rewound before each curve.
     */
    private final Path fillPath = new Path();
    private final Path strokePath = new Path();

    /**
     * Vertical multiplier passed to every drawable: 0 flattens curves onto the bottom edge and 1
     * draws them at full height.
     */
    private float animationScaleY;


    public ChartView(Context context) {
        super(context);
        init(context, null);
    }

    public ChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public Paint createLinearGradientPaint(int colorTop, int colorBottom, int height, boolean filled) {

        Paint p = new Paint();
        p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        // 2dp stroke converted to pixels through the display density.
        if (!filled) p.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        p.setAntiAlias(true);
        // Vertical gradient from the top colour at y 0 to the bottom colour at y height; MIRROR
        // reflects it outside that band.
        p.setShader(new LinearGradient(
                0, 0, 0, height,
                colorTop, colorBottom, Shader.TileMode.MIRROR));
        return p;
    }

    public Paint createRadialGradientPaint(int[] colors, float[] stops, float radius) {

        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setAntiAlias(true);
        p.setColor(colors[0]);
        return p;
    }

    private void init(Context context, AttributeSet attrs) {
        // A zero scale keeps curves flat until setDrawables sets or animates it.
        animationScaleY = 0.0f;
        int colorStroke = ContextCompat.getColor(context, R.color.chart_orange);
        int colorBottom = ContextCompat.getColor(context, R.color.chart_orange_peek);
        int height = context.getResources().getDimensionPixelSize(R.dimen.chart_height);
        activePaint = createLinearGradientPaint(colorBottom, colorStroke, height, true);
        activePaint.setAlpha(0x7f);
        activeLinePaint = createLinearGradientPaint(colorBottom, colorStroke, height, false);
        // ANDing with 0x3fffffff caps the alpha byte at 0x3f and keeps RGB, so an opaque colour
        // gets alpha 0x3f at the top and 0x2f at the bottom.
        inactivePaint = createLinearGradientPaint(0x3fffffff & colorStroke, 0x2fffffff & colorStroke, height, true);
        gridPaint = new Paint();
        gridPaint.setAntiAlias(false);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.WHITE);
        gridPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setDrawables(Collection<? extends IChartDrawable> drawables, boolean animate) {
        chartDrawableList.clear();
        chartDrawableList.addAll(drawables);
        // The visible rect must be computed first, because the x offsets are spaced across its
        // right edge.
        calculateBestVisibleRect();
        calculateDrawableXOffset();
        // The animated path starts the scale from 0; otherwise the curves appear at full height at
        // once.
        if (animate) animateVisibleRect();
        else animationScaleY = 1.0f;
        invalidate();
    }

    private void calculateDrawableXOffset() {
        int offset = 0;
        // Example: 3 drawables give right 45, so stepX = 45 / 4 = 11.25 and the offsets are 11.25,
        // 22.5 and 33.75, evenly spaced with a gap at both ends.
        float stepX = (coordinatesRect.right - coordinatesRect.left)
                / (chartDrawableList.size() + 1);
        float nextOffset = stepX + offset;
        for (IChartDrawable d : chartDrawableList) {
            d.setXOffset(nextOffset);
            nextOffset += stepX;
        }
    }

    private void calculateBestVisibleRect() {
        // Width grows by 5 units per drawable from a base of 30, so 3 drawables give 45.
        coordinatesRect.right = 5 * chartDrawableList.size() + 30;
        // Starting at 0 means negative peaks never lower the top, and an empty list leaves top at
        // 0.
        double maxY = 0;
        for (IChartDrawable d : chartDrawableList) {
            double maxYValue = d.findMaxY(coordinatesRect.left, coordinatesRect.right);
            if (maxYValue > maxY) maxY = maxYValue;
        }
        // Adds 5% headroom above the tallest peak, so a peak of 20 gives a top of 21.
        coordinatesRect.top = (float)maxY * 1.05f;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawGrid(canvas);

        // Sampling step that gives about 100 segments across the x range, for example 45 / 100 =
        // 0.45 units.
        float stepX = Math.abs(coordinatesRect.right - coordinatesRect.left) / 100.0f;
        int canvasWidth = getWidth();
        int canvasHeight = getHeight();
        if (activeIndex >= 0 && activeIndex < chartDrawableList.size()) {
            IChartDrawable activeDrawable = chartDrawableList.get(activeIndex);

            fillPath.rewind();
            activeDrawable.fillPath(fillPath, canvasWidth, canvasHeight, coordinatesRect, stepX, animationScaleY);
            strokePath.rewind();
            // The open curve is copied before closing, so the stroke outlines only the curve and
            // not the sides or the bottom.
            strokePath.addPath(fillPath);
            // Closing via the bottom-right and bottom-left corners makes the fill cover the area
            // under the curve.
            fillPath.lineTo(canvasWidth, canvasHeight);
            fillPath.lineTo(0, canvasHeight);
            fillPath.close();
            canvas.drawPath(fillPath, activePaint);
            canvas.drawPath(strokePath, activeLinePaint);
        }

        // Inactive curves are painted after the active one, from last to first, so their
        // translucent fill lies over it.
        for (int i = chartDrawableList.size() - 1; i >= 0; i--) {
            if (i == activeIndex) {
                continue;
            }

            IChartDrawable d = chartDrawableList.get(i);
            fillPath.rewind();
            d.fillPath(fillPath, canvasWidth, canvasHeight, coordinatesRect, stepX, animationScaleY);
            fillPath.lineTo(canvasWidth, canvasHeight);
            fillPath.lineTo(0, canvasHeight);
            fillPath.close();
            canvas.drawPath(fillPath, inactivePaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int gridSize = getResources().getDimensionPixelSize(R.dimen.chart_grid_size);
        float gridHeight = h - gridPaint.getStrokeWidth();
        // Example: h 100, stroke 2px and grid 20px give gridHeight 98, so 4 + 1 = 5 lines and 20
        // floats.
        horizontalGridLines = new float[((int)(gridHeight / gridSize) + 1) * 4];
        float gridWidth = w - gridPaint.getStrokeWidth();
        verticalGridLines = new float[((int)(gridWidth / gridSize) + 1) * 4];

        // The first line is placed at half the stroke width so it isn't clipped at the edge,
        // giving lines at 1, 21, 41, 61 and 81 in that example.
        float gridCoord = gridPaint.getStrokeWidth() / 2.0f;
        int index = 0;
        // Stops at the view edge or when the array is full, whichever comes first.
        while (gridCoord <= w && index < verticalGridLines.length) {
            verticalGridLines[index] = gridCoord;
            verticalGridLines[index + 1] = 0;
            verticalGridLines[index + 2] = gridCoord;
            verticalGridLines[index + 3] = h;
            index += 4;
            gridCoord += gridSize;
        }

        gridCoord = gridPaint.getStrokeWidth() / 2.0f;
        index = 0;
        while (gridCoord <= h && index < horizontalGridLines.length) {
            horizontalGridLines[index] = 0;
            horizontalGridLines[index + 1] = gridCoord;
            horizontalGridLines[index + 2] = w;
            horizontalGridLines[index + 3] = gridCoord;
            index += 4;
            gridCoord += gridSize;
        }
    }

    private void drawGrid(Canvas canvas) {
        // Builds the grid arrays if draw runs before onSizeChanged; the canvas sizes are passed
        // only as the old sizes, which onSizeChanged does not read.
        if (verticalGridLines == null) onSizeChanged(
                getWidth(), getHeight(), canvas.getWidth(), canvas.getHeight());
        canvas.drawLines(verticalGridLines, gridPaint);
        canvas.drawLines(horizontalGridLines, gridPaint);
    }

    public void setCurrentIndex(int index, boolean animate) {
        // Chooses which drawable draw paints with the active paints.
        activeIndex = index;
        invalidate();
    }

    public void setupColors(int strokeColor, int bottomColor) {
        int height = getResources().getDimensionPixelSize(R.dimen.chart_height);
        // The new paints take effect on the next draw, because this method doesn't call
        // invalidate.
        activePaint = createLinearGradientPaint(bottomColor, strokeColor, height, true);
        activePaint.setAlpha(0xaa);
        activeLinePaint = createLinearGradientPaint(bottomColor, strokeColor, height, false);
        // Caps alpha at 0x5f for the top colour and 0x2f for the bottom.
        inactivePaint = createLinearGradientPaint(0x5fffffff & strokeColor, 0x2fffffff & strokeColor, height, true);
    }

    /**
     * ObjectAnimator finds this setter by the "animationScaleY" property name, so renaming it
     * breaks the animation.
     */
    public void setAnimationScaleY(float scaleY) {
        this.animationScaleY = scaleY;
        invalidate();
    }

    public void animateVisibleRect() {
        // A running animation is cancelled so two animators don't both set the scale.
        if (scaleAnimator != null) {
            try {
                scaleAnimator.cancel();
                scaleAnimator = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        scaleAnimator = ObjectAnimator.ofFloat(this, "animationScaleY", 0f, 1.0f)
                .setDuration(CHART_ANIMATION_DURATION);
        // Tension 1.05 lets the scale pass slightly above 1 before it settles at 1.
        scaleAnimator.setInterpolator(new OvershootInterpolator(1.05f));
        scaleAnimator.start();
    }

    private IDrawableClickListener clickListener;

    public void setDrawableClickListener(IDrawableClickListener listener) {
        clickListener = listener;
    }

    /**
     * X of the last ACTION_DOWN; the tap is resolved on ACTION_UP from this value, not from the up
     * position.
     */
    private float touchX;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                // Returning true on DOWN makes the view receive the matching UP.
                return true;
            case MotionEvent.ACTION_UP:
                //verify drawable under the current touch coordinates
                int index = Math.round(touchX * (chartDrawableList.size() + 1) / getWidth()) - 1;
                if (index < 0) {
                    return true;
                }
                if (index >= chartDrawableList.size()) {
                    return true;
                }
                if (clickListener != null) {
                    clickListener.onDrawableClicked(index);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface IDrawableClickListener {
        /**
         * The index refers to the list passed to setDrawables.
         */
        void onDrawableClicked(int index);
    }
}
