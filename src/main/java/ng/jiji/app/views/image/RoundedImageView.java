/*
 * Clips the normal image drawing to a rounded rectangle the size of the view. The path is rebuilt
 * from the current size and radius both when the size changes and when the radius is set, so
 * either can change first. The rectangle and path are kept in fields and reused on each rebuild.
 */
package ng.jiji.app.views.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image with rounded corners (8dp unless set with setCornerRadius).
 */
public class RoundedImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadius;

    public RoundedImageView(@NonNull Context context) {
        this(context, null);
    }

    public RoundedImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 8dp turned into pixels by the screen density. Example: at density 2 the radius is 16px.
        cornerRadius = 8 * context.getResources().getDisplayMetrics().density;
    }

    public void setCornerRadius(float radiusPx) {
        cornerRadius = radiusPx;
        // Before layout the width and height are 0, so the path covers nothing until onSizeChanged
        // rebuilds it with the real size.
        updateClip(getWidth(), getHeight());
        invalidate();
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateClip(w, h);
    }

    private void updateClip(int w, int h) {
        clip.reset();
        bounds.set(0, 0, w, h);
        clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before the first size change the path is still empty, so the image is drawn without a
        // clip.
        if (clip.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
