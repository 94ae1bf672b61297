/*
 * Paints a panel of fixed height along the bottom of its bounds, plus a filled circle with its own
 * shadow. The panel's top edge can dip around a half-circle notch centred horizontally.
 * onBoundsChange builds the outline and draw fills it, recomputing it first if bounds were never
 * applied. Both shapes share one Paint, so draw switches colour and shadow layer between them, and
 * setShadow keeps its arguments in fields to restore them every frame. getLayerType and getPaint
 * let a host view draw this background through a software layer using the same paint.
 */
package ng.jiji.app.views.bars;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Drawable for bottom tab bar with rounded hole for float button.
 */
public class BottomBarDrawable extends Drawable {

    private int bgColor;
    private final Paint shadowBGPaint;
    private final Paint linePaint;
    private final Path path;
    private final float panelHeight;
    private final float holeRadius;
    private final float borderLineSize;
    private final float circleButtonRadius;
    private final Path linePath;
    private final RectF circleRect;
    /**
     * Shadow geometry and the two shadow colours stored by setShadow; all zero until it is called.
     */
    private float shadowDx, shadowDy, shadowRadius;
    private int shadowColor, buttonShadowColor;

    public BottomBarDrawable(float panelHeight, float holeRadius, float lineSize, int bgColor) {
        this.panelHeight = panelHeight;
        this.holeRadius = holeRadius;
        this.borderLineSize = lineSize;
        // Example: holeRadius 30 and lineSize 4 give a button radius of 22, drawn as 21 in draw.
        this.circleButtonRadius = holeRadius - 2 * lineSize;

        shadowBGPaint = new Paint();
        this.bgColor = bgColor;
        shadowBGPaint.setColor(bgColor);
        shadowBGPaint.setStyle(Paint.Style.FILL);
        shadowBGPaint.setStrokeJoin(Paint.Join.MITER);
        shadowBGPaint.setAntiAlias(true);

        this.linePaint = new Paint();
        linePaint.setColor(0x7FFFFFFF);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineSize);
        linePaint.setStrokeJoin(Paint.Join.MITER);
        linePaint.setAntiAlias(true);

        path = new Path();
        linePath = new Path();
        circleRect = new RectF(0, 0, 0, 0);
    }

    /**
     * Sets shadow for a tab bar.
     */
    public void setShadow(float dx, float dy, float radius, int tabbarColor, int buttonsColor) {
        shadowDx = dx;
        shadowDy = dy;
        shadowRadius = radius;
        shadowColor = tabbarColor;
        buttonShadowColor = buttonsColor;
        shadowBGPaint.setShadowLayer(
                radius,
                dx,
                dy,
                tabbarColor
        );
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // Example: a 400x200 bounds with panelHeight 56 and holeRadius 30 gives circleRect (170,
        // 114, 230, 174), centred on the panel's top edge at y = 144.
        circleRect.left = bounds.width() / 2f - holeRadius;
        circleRect.right = bounds.width() / 2f + holeRadius;
        circleRect.top = bounds.height() - panelHeight - holeRadius;
        circleRect.bottom = bounds.height() - panelHeight + holeRadius;

        linePath.rewind();
        linePath.moveTo(0, bounds.height() - panelHeight);
        if (holeRadius > 0) {
            // Starting at 180 degrees with a sweep of -180 runs from the circle's left point
            // through its bottom to its right point, so the notch bends down into the panel.
            // Because forceMoveTo is false, the straight line from x = 0 joins the arc.
            linePath.arcTo(
                    circleRect,
                    180, -180, false
            );
        }
        linePath.lineTo(bounds.width(), bounds.height() - panelHeight);

        path.rewind();
        // The panel outline reuses the top edge, then runs down to the bottom-right and
        // bottom-left corners and closes.
        path.addPath(linePath);
        path.lineTo(bounds.width(), bounds.height());
        path.lineTo(0, bounds.height());
        path.close();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // With holeRadius 0, circleRect stays zero-width, so the outline is rebuilt on every draw.
        if (path.isEmpty() || circleRect.width() <= 0 || circleRect.height() <= 0) {
            onBoundsChange(getBounds());
        }
        shadowBGPaint.setColor(0xFF378705);
        shadowBGPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, buttonShadowColor);
        canvas.drawCircle(
                getBounds().width() / 2f,
                getBounds().height() / 2f,
                circleButtonRadius - 1,
                shadowBGPaint
        );
        // Restores the panel's own shadow and colour after the circle changed them.
        shadowBGPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        shadowBGPaint.setColor(bgColor);
        canvas.drawPath(path, shadowBGPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the colour filter go to the shared paint, so they affect both the circle and
        // the panel.
        shadowBGPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        shadowBGPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The area above the panel and inside the notch is left unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    public Paint getPaint() {
        return shadowBGPaint;
    }

    public int getLayerType() {
        return View.LAYER_TYPE_SOFTWARE;
    }

}
