/*
 * Circular progress ring over a shaded band. A radial-gradient band is drawn around the ring, an
 * arc with a sweep gradient grows clockwise from the right, and the percentage is shown in the
 * middle. progress is a 0..1 fraction. setProgress redraws, and setProgressAnimated animates the
 * progress property through setProgress. onMeasure sizes the view, stretches both rectangles to it
 * and refits both shaders to the ring's measured box.
 */
package ng.jiji.app.views;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class RoundShadowProgressBar extends View {

    float dp;
    Paint paint;
    Paint textPaint, bgpaint;
    Path arcPath;
    /**
     * Fraction 0..1, drawn as 360 times this value in degrees and as a whole percent.
     */
    float progress;

    RectF rect = null;
    RectF fullRect = null;

    public RoundShadowProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public RoundShadowProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundShadowProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RoundShadowProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Arc stroke 20dp, background band 40dp wide, text 32dp. The right and bottom edges set here
     * (110dp and 150dp) are replaced in onMeasure.
     */
    private void init(Context context, AttributeSet attrs) {
        dp = getResources().getDisplayMetrics().density;
        progress = 0.f;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF0650A8);
        paint.setStrokeWidth(20 * dp);
        // Both gradients are built around 75dp, the middle of a 150dp fullRect, and are moved to the
        // measured size in onMeasure.
        paint.setShader(new SweepGradient(75 * dp, 75 * dp, 0x3f0650a8, 0xFF0650A8));

        bgpaint = new Paint();
        bgpaint.setAntiAlias(true);
        bgpaint.setStyle(Paint.Style.STROKE);
        bgpaint.setColor(Color.argb(175, 255, 255, 255));
        bgpaint.setStrokeWidth(40 * dp);
        // Stops are fractions of the 75dp radius: transparent up to 40dp, translucent black at
        // 45dp, translucent white from 46dp to 64dp, black again at 65dp and transparent from
        // 70dp. CLAMP keeps the edge colour beyond the radius.
        bgpaint.setShader(new RadialGradient(75 * dp, 75 * dp, 75 * dp, new int[]{
                        0x0,
                        0x0,
                        0xaf000000,
                        0xafffffff,
                        0xafffffff,
                        0xaf000000,
                        0x0,
                        0x0,
                },
                new float[]{
                        0, 8f / 15, 9f / 15, 46f / 75, 768f / 900, 13f / 15, 14f / 15, 1
                }, Shader.TileMode.CLAMP));

        textPaint = new Paint();
        textPaint.setColor(Color.argb(255, 255, 255, 255));
        textPaint.setTextSize(32 * dp);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        rect = new RectF(20 * dp, 20 * dp, 110 * dp, 110 * dp);
        fullRect = new RectF(0, 0, 150 * dp, 150 * dp);

        arcPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The band is drawn first so the arc lies on top of it.
        canvas.drawOval(rect, bgpaint);

        // Starts at 0 degrees (the right) and sweeps clockwise, e.g. 0.5 draws the lower half of
        // the ring.
        canvas.drawArc(rect, 0, 360 * progress, false, paint);

        // Centred on fullRect and lowered 8dp. The percentage truncates, so 0.555 shows 55%.
        canvas.drawText((int) (progress * 100) + "%", fullRect.centerX(), fullRect.centerY() + 8 * dp, textPaint);
    }

    /**
     * Starts from the current progress. Duration is 1000 ms per full 0..1 change, e.g. 0.25 to
     * 0.75 takes 500 ms.
     */
    public void setProgressAnimated(float progress) {
        ObjectAnimator progressAnimator = new ObjectAnimator();
        progressAnimator.setPropertyName("progress");
        progressAnimator.setFloatValues(this.progress, progress);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.setTarget(RoundShadowProgressBar.this);
        progressAnimator.setDuration(
                Math.abs((int) ((progress - this.progress) * 1000))
        );

        progressAnimator.start();
    }

    public void setProgress(float progress) {
        this.progress = progress;

        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wspec_mode = MeasureSpec.getMode(widthMeasureSpec);
        int wspec_size = MeasureSpec.getSize(widthMeasureSpec);

        int hspec_mode = MeasureSpec.getMode(heightMeasureSpec);
        int hspec_size = MeasureSpec.getSize(heightMeasureSpec);

        int width = wspec_size;
        int height = hspec_size;

        // The natural size is 100dp square, smaller than the 150dp fullRect from init, which is
        // shrunk to the measured size below.
        if (wspec_mode == MeasureSpec.EXACTLY)
            width = wspec_size;
        else if (wspec_mode == MeasureSpec.AT_MOST)
            width = Math.min((int) (100 * dp), wspec_size);
        else
            width = (int) (100 * dp);

        if (hspec_mode == MeasureSpec.EXACTLY)
            height = hspec_size;
        else if (hspec_mode == MeasureSpec.AT_MOST)
            height = Math.min((int) (100 * dp), hspec_size);
        else
            height = (int) (100 * dp);

        // Mirrors the 20dp left and top inset, so the ring follows the measured size.
        rect.right = width - rect.left;
        rect.bottom = height - rect.top;

        fullRect.right = width - fullRect.left;
        fullRect.bottom = height - fullRect.top;

        // The shading band lies on radius 55dp (75dp less the 20dp inset); it is scaled onto the
        // measured ring and its centre moved to the ring's centre.
        if (rect.width() > 0 && rect.height() > 0) {
            Matrix shaderMatrix = new Matrix();
            // E.g. at 100dp square, rect spans 20..80dp and is 60dp wide, so the scale is 60/110
            // (about 0.55) around 75dp. The centre then moves from 75dp to 50dp.
            shaderMatrix.setScale(rect.width() / (110 * dp), rect.height() / (110 * dp), 75 * dp, 75 * dp);
            shaderMatrix.postTranslate(rect.centerX() - 75 * dp, rect.centerY() - 75 * dp);
            paint.getShader().setLocalMatrix(shaderMatrix);
            bgpaint.getShader().setLocalMatrix(shaderMatrix);
        }

        setMeasuredDimension(width, height);
    }
}
