/*
 * Stacks three children in a FrameLayout: a SurfaceView the camera draws into, an OverlayView that
 * paints the veil, oval and progress ring, and a white View used as a flash. The public setters
 * change the overlay's look and redraw it. The package-private methods are driven by the capture:
 * setPreviewSize sets the scaling for onLayout, and setProgress, showCaptured and flash report
 * capture progress. onLayout scales the SurfaceView so the upright frame covers the whole view
 * without being stretched.
 */
package com.melvadex.libsmileid.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * The selfie camera picture filling this view, under a white veil with an oval hole for the face.
 * A ring round the oval fills up (capturing colour) while the face is held in place and turns to
 * the captured colour once the picture is taken; a white flash can light the face at the shutter.
 */
public class CameraSourcePreview extends FrameLayout {

    private final SurfaceView surfaceView;
    private final OverlayView overlay;
    private final View flashView;

    private int previewWidth;
    private int previewHeight;

    public CameraSourcePreview(Context context) {
        this(context, null);
    }

    public CameraSourcePreview(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraSourcePreview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        addView(surfaceView);
        overlay = new OverlayView(context);
        addView(overlay);
        flashView = new View(context);
        flashView.setBackgroundColor(Color.WHITE);
        flashView.setAlpha(0f);
        // The flash view is added last so it sits above the overlay, and it starts fully
        // transparent.
        addView(flashView);
    }

    // <editor-fold desc="appearance">
    public void setOverlayWidth(int px) {
        overlay.ovalWidth = px;
        overlay.invalidate();
    }

    public void setOverlayHeight(int px) {
        overlay.ovalHeight = px;
        overlay.invalidate();
    }

    /** @param color a colour string such as "#FF0EA5DE", or "ff0ea5de" as the app's toHexARGB writes it */
    public void setCapturingProgressStateColor(String color) {
        overlay.capturingColor = parseColor(color);
        overlay.invalidate();
    }

    public void setCapturedProgressStateColor(String color) {
        overlay.capturedColor = parseColor(color);
        overlay.invalidate();
    }

    private static int parseColor(String color) {
        // Color.parseColor throws IllegalArgumentException for strings it can't read. A string
        // without a leading "#" gets one first.
        return Color.parseColor(color.startsWith("#") ? color : "#" + color);
    }

    public void setProgressWidth(int px) {
        overlay.ringWidth = px;
        overlay.invalidate();
    }

    /** @param alpha of the veil round the oval, 0 (none) to 255 (opaque) */
    public void setOverlayAlpha(int alpha) {
        overlay.veilPaint.setAlpha(Math.max(0, Math.min(255, alpha)));
        overlay.invalidate();
    }

    public void setOverlayDotted(boolean dotted) {
        overlay.dotted = dotted;
        overlay.invalidate();
    }
    // </editor-fold>

    // <editor-fold desc="driven by the capture">
    SurfaceHolder getSurfaceHolder() {
        return surfaceView.getHolder();
    }

    /** The upright frame size, so the picture is scaled without stretching. */
    void setPreviewSize(int width, int height) {
        // A new layout is requested only when the size really changes, so the caller can pass the
        // size with every frame.
        if (width != previewWidth || height != previewHeight) {
            previewWidth = width;
            previewHeight = height;
            requestLayout();
        }
    }

    /** @param progress how far the face has been held in place, 0..1 */
    void setProgress(float progress) {
        // Once captured, the ring stays full until showCaptured(false). Repeated equal values
        // don't cause a redraw.
        if (overlay.captured || overlay.progress == progress) {
            return;
        }
        overlay.progress = progress;
        overlay.invalidate();
    }

    void showCaptured(boolean captured) {
        overlay.captured = captured;
        // Showing the captured state fills the ring, and clearing it empties the ring.
        overlay.progress = captured ? 1f : 0f;
        overlay.invalidate();
    }

    void flash(long durationMs) {
        // Cancelling first lets a new flash restart from full white. The flash stays white for
        // durationMs and then fades over another durationMs, so it lasts twice durationMs in all.
        flashView.animate().cancel();
        flashView.setAlpha(1f);
        flashView.animate().alpha(0f).setStartDelay(durationMs).setDuration(durationMs).start();
    }
    // </editor-fold>

    /** The camera picture covers the whole view, cut at the sides that stick out. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        overlay.layout(0, 0, width, height);
        flashView.layout(0, 0, width, height);
        // Until a preview size is known, the surface simply fills the view.
        if (previewWidth <= 0 || previewHeight <= 0) {
            surfaceView.layout(0, 0, width, height);
            return;
        }
        // The larger of the two scales makes the picture cover the view. Example: a 1080x2000 view
        // with a 720x1280 frame gives scale max(1.5, 1.5625) = 1.5625, so the surface is 1125x2000
        // at x = -22, and 22 pixels are cut on each side.
        float scale = Math.max(width / (float) previewWidth, height / (float) previewHeight);
        int scaledWidth = Math.round(previewWidth * scale);
        int scaledHeight = Math.round(previewHeight * scale);
        int x = (width - scaledWidth) / 2;
        int y = (height - scaledHeight) / 2;
        surfaceView.layout(x, y, x + scaledWidth, y + scaledHeight);
    }

    /**
     * Draws the veil with an oval hole, the oval outline and the progress arc. The fields are set
     * directly by CameraSourcePreview, and each setter invalidates the view after changing them.
     */
    private static class OverlayView extends View {
        final Paint veilPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint ovalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Path veil = new Path();
        final RectF oval = new RectF();

        int ovalWidth;
        int ovalHeight;
        int ringWidth;
        int capturingColor = Color.parseColor("#FFFF0000");
        int capturedColor = Color.parseColor("#CC0EA5DE");
        boolean dotted;
        float progress;
        boolean captured;

        OverlayView(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            // Defaults are given in dp and converted to pixels here. The public setters take
            // pixels.
            ovalWidth = (int) (250 * density);
            ovalHeight = (int) (300 * density);
            ringWidth = (int) (4 * density);
            veilPaint.setColor(Color.WHITE);
            veilPaint.setStyle(Paint.Style.FILL);
            ovalPaint.setStyle(Paint.Style.STROKE);
            ovalPaint.setColor(Color.LTGRAY);
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            // The oval is shrunk to fit inside the view with room for the ring's width on each
            // side.
            float w = Math.min(ovalWidth, getWidth() - ringWidth * 2);
            float h = Math.min(ovalHeight, getHeight() - ringWidth * 2);
            oval.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);

            veil.reset();
            // With the even-odd fill, the area inside both the rectangle and the oval is left
            // unpainted, so the oval shows the camera picture through the veil.
            veil.setFillType(Path.FillType.EVEN_ODD);
            veil.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            veil.addOval(oval, Path.Direction.CW);
            canvas.drawPath(veil, veilPaint);

            ovalPaint.setStrokeWidth(ringWidth);
            // When dotted, the dashes are one ring width long with gaps twice that.
            ovalPaint.setPathEffect(dotted ? new DashPathEffect(new float[]{ringWidth, ringWidth * 2f}, 0) : null);
            canvas.drawOval(oval, ovalPaint);

            if (progress > 0) {
                ringPaint.setStrokeWidth(ringWidth);
                ringPaint.setColor(captured ? capturedColor : capturingColor);
                // The arc starts at the top (-90 degrees) and runs clockwise, so a progress of 0.5
                // draws the right half of the oval.
                canvas.drawArc(oval, -90, 360 * progress, false, ringPaint);
            }
        }
    }
}
