/*
 * Draws its drawable through an image matrix, which updateMatrix rebuilds from scratch whenever
 * the angle, the drawable or the view size changes. rotation is the angle drawn now and moves with
 * the animator; target is the angle where turns end. setMatrixRotation sets both, while
 * animateRotate moves target and animates rotation toward it. normalizedAngle reads rotation to
 * give the angle to save.
 */
package ng.jiji.app.windows.image;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that can be turned in steps of 90 degrees (animated) before the turn is saved: the
 * image stays centred and fitted in the view at any angle.
 */
public class RotatableImageView extends AppCompatImageView {

    static final long ROTATE_DURATION_MS = 250;

    /**
     * Degrees clockwise and unbounded: repeated turns can go past 360 or below 0, and
     * normalizedAngle folds the value back.
     */
    private float rotation;
    /** Where the running animation ends, so quick turns add up. */
    private float target;
    private ValueAnimator animator;
    private final Matrix matrix = new Matrix();
    private final RectF bounds = new RectF();

    public RotatableImageView(Context context) {
        this(context, null);
    }

    public RotatableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotatableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The MATRIX scale type makes the view use only the image matrix, so updateMatrix alone
        // decides where the image sits.
        setScaleType(ScaleType.MATRIX);
    }

    /** Turns the image to the angle (degrees, clockwise). */
    public void setMatrixRotation(float degrees) {
        // Cancelling stops the update callbacks, so a running animation cannot overwrite the angle
        // set here.
        if (animator != null) animator.cancel();
        rotation = degrees;
        target = degrees;
        updateMatrix();
    }

    /** Turns the image a quarter turn to the left or to the right, animated. */
    public void animateRotate(boolean left) {
        if (animator != null) animator.cancel();
        // Rounding to a multiple of 90 keeps target on a quarter turn even after setMatrixRotation
        // left it off one. Example: target 45 and a right turn give (45+90)/90 = 1.5, which rounds
        // to 2, so target becomes 180. A second click during the animation adds to 180, not to
        // rotation.
        target = Math.round((target + (left ? -90f : 90f)) / 90f) * 90f;
        // Starts from the angle drawn now, so a turn cut short continues smoothly from where it
        // stopped.
        animator = ValueAnimator.ofFloat(rotation, target);
        animator.setDuration(ROTATE_DURATION_MS);
        animator.addUpdateListener(a -> {
            rotation = (float) a.getAnimatedValue();
            updateMatrix();
        });
        animator.start();
    }

    /** The angle the image is turned to, in 0..359 degrees clockwise. */
    public int normalizedAngle() {
        // Rounds, then folds negatives: -90 % 360 is -90, plus 360 gives 270, and 450 gives 90.
        // During an animation this is the angle on screen, not target.
        int angle = Math.round(rotation) % 360;
        return angle < 0 ? angle + 360 : angle;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable has new intrinsic sizes, so the fit is computed again.
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before the first layout the size is 0 and updateMatrix does nothing. This call places
        // the image once a size is known.
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // No drawable, no room, or a drawable without intrinsic size (such as a plain colour)
        // leaves the current matrix as it is.
        if (drawable == null || width <= 0 || height <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        matrix.reset();
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // turn about the image's centre, then fit the turned bounds into the view
        matrix.postTranslate(-dw / 2f, -dh / 2f);
        matrix.postRotate(rotation);
        bounds.set(0, 0, dw, dh);
        bounds.offset(-dw / 2f, -dh / 2f);
        // mapRect gives the axis-aligned box of the turned image. Example: a 400×300 image at 90
        // degrees gives a box 300 wide and 400 tall.
        matrix.mapRect(bounds);
        // Taking the smaller ratio makes both sides fit. Example: a 600×600 view and that 300×400
        // box give min(2, 1.5) = 1.5.
        float scale = Math.min(width / bounds.width(), height / bounds.height());
        matrix.postScale(scale, scale);
        // Moves the image's centre, still at the origin, to the centre of the padded area.
        matrix.postTranslate(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f);
        setImageMatrix(matrix);
    }
}
