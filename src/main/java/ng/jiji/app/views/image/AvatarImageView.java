/*
 * Clips the normal image drawing to a circle. The path is rebuilt from the new size whenever the
 * size changes, and onDraw applies it only around the superclass's drawing.
 */
package ng.jiji.app.views.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * A user's picture, cut to the largest circle that fits the view.
 */
public class AvatarImageView extends AppCompatImageView {

    private final Path clip = new Path();

    public AvatarImageView(@NonNull Context context) {
        super(context);
    }

    public AvatarImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clip.reset();
        // The circle is centred and its radius is half the shorter side. Example: a 200 by 100
        // view gets a circle at (100, 50) with radius 50, so the sides of the wider image are cut
        // off.
        clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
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
