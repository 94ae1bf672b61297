/*
 * Paints a solid fill whose four corners take separate radii. The constructor fixes the colour and
 * radii, each bounds change rebuilds one cached path from them, and draw only fills that path, so
 * nothing shows until bounds are set.
 */
package ng.jiji.views.drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A solid colour filling the bounds, with each corner rounded by its own radius (in pixels).
 */
public class RoundedDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /** Two values per corner, clockwise from the top left, as Path.addRoundRect wants them. */
    private final float[] radii;

    public RoundedDrawable(int color, float topLeftRadius, float topRightRadius,
                           float bottomRightRadius, float bottomLeftRadius) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // Each corner repeats its radius as x and y so corners stay circular; radii 8, 8, 0, 0
        // round only the top edge.
        radii = new float[]{
                topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius
        };
    }

    @Override
    protected void onBoundsChange(@NonNull Rect bounds) {
        super.onBoundsChange(bounds);
        path.reset();
        // Rebuilt here rather than in draw so drawing allocates nothing; reset drops the outline
        // of the old bounds first.
        path.addRoundRect(new RectF(bounds), radii, Path.Direction.CW);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Paint.setAlpha replaces the alpha of the colour given to the constructor, so 255 makes
        // even a translucent colour opaque.
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Rounded corners leave transparent pixels, so the drawable is never reported opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
