/*
 * Circular progress indicator: a translucent dark disc, a white arc growing clockwise from the
 * bottom, and an optional label in the middle. progress is a 0..1 fraction. setProgress redraws at
 * once, while setProgressAnimated runs an ObjectAnimator on the progress property, which calls
 * setProgress each frame. onMeasure sizes the view to 100dp unless told otherwise and stretches
 * both rectangles to the measured size by mirroring their left and top insets.
 */
package ng.jiji.app.views;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class RoundProgressBar extends View {

    float dp;
    Paint paint;
    Paint textPaint, bgpaint;
    /**
     * Inset of the arc rectangle from the view's left and top; onMeasure mirrors it on the right
     * and bottom.
     */
    float rectOffset;
    float progress;
    private ObjectAnimator progressAnimator;

    /**
     * rect bounds the arc; fullRect bounds the background disc and gives the text centre.
     */
    RectF rect = null;
    RectF fullRect = null;

    public RoundProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    private boolean drawText;
    boolean isChatAttachmentText;

    public void setDrawText(boolean draw) {
        drawText = draw;
        invalidate();
    }

    /**
     * Switches to a smaller look: 11dp text, 4dp stroke and 4dp inset, applied whatever value is
     * passed; value only picks the text offset in onDraw. Only left and top change here, and right
     * and bottom follow at the next measure. No redraw is requested.
     */
    public void setChatAttachmentText(boolean value) {
        isChatAttachmentText = value;
        textPaint.setTextSize(dp * 11);
        paint.setStrokeWidth(4 * dp);
        rectOffset = dp * 4;
        rect.left = rectOffset;
        rect.top = rectOffset;
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
     * Defaults: text shown, 10dp stroke and inset, 16dp text. The 80dp and 100dp right and bottom
     * edges are replaced in onMeasure.
     */
    private void init(Context context, AttributeSet attrs) {
        drawText = true;
        isChatAttachmentText = true;
        dp = getResources().getDisplayMetrics().density;
        rectOffset = dp * 10;
        progress = 0.f;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.argb(200, 255, 255, 255));
        paint.setStrokeWidth(10 * dp);

        bgpaint = new Paint();
        bgpaint.setAntiAlias(true);
        bgpaint.setStyle(Paint.Style.FILL);
        bgpaint.setColor(Color.argb(128, 0, 0, 0));

        textPaint = new Paint();
        textPaint.setColor(Color.argb(200, 255, 255, 255));
        textPaint.setTextSize(16 * dp);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        rect = new RectF(rectOffset, rectOffset, 80 * dp, 80 * dp);
        fullRect = new RectF(0, 0, 100 * dp, 100 * dp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawOval(fullRect, bgpaint);

        // Starts at 90 degrees (the bottom) and sweeps 360 times progress clockwise, e.g. 0.25
        // draws a quarter ring ending at the left.
        canvas.drawArc(rect, 90, 360 * progress, false, paint);

        if (drawText) {
            // Text from setText takes precedence over the percentage. The percentage truncates, so
            // 0.999 shows 99%. The baseline sits 6dp below the centre, or 4dp when
            // isChatAttachmentText is false.
            if (progressText != null) {
                canvas.drawText(progressText, fullRect.centerX(), fullRect.centerY() + 6 * dp, textPaint);
            } else {
                if (isChatAttachmentText) {
                    canvas.drawText((int) (progress * 100) + "%", fullRect.centerX(), fullRect.centerY() + 6 * dp, textPaint);
                } else {
                    canvas.drawText((int) (progress * 100) + "%", fullRect.centerX(), fullRect.centerY() + 4 * dp, textPaint);
                }
            }
        }
    }

    /**
     * Also cancels and drops the progress animator, so a new setProgressAnimated starts from the
     * value reached so far.
     */
    @Override
    public void clearAnimation() {
        super.clearAnimation();

        if (progressAnimator != null) {
            try {
                if (progressAnimator.isRunning())
                    progressAnimator.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressAnimator = null;
        }
    }

    /**
     * Animates from the current progress. Duration grows with distance at 500 ms per full 0..1
     * change, e.g. 0 to 0.5 takes 250 ms; no change gives zero duration.
     */
    public void setProgressAnimated(float progress) {
        clearAnimation();

        progressAnimator = new ObjectAnimator();
        progressAnimator.setPropertyName("progress");
        progressAnimator.setFloatValues(this.progress, progress);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.setTarget(RoundProgressBar.this);
        progressAnimator.setDuration(
                Math.abs((int) ((progress - this.progress) * 500))
        );

        progressAnimator.start();
    }

    public void setProgress(float progress) {
        this.progress = progress;

        invalidate();
    }

    private String progressText = null;
    /**
     * Does not invalidate, so the text appears at the next redraw. Passing null returns to the
     * percentage.
     */
    public void setText(String text) {
        progressText = text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wspec_mode = MeasureSpec.getMode(widthMeasureSpec);
        int wspec_size = MeasureSpec.getSize(widthMeasureSpec);

        int hspec_mode = MeasureSpec.getMode(heightMeasureSpec);
        int hspec_size = MeasureSpec.getSize(heightMeasureSpec);

        int width = wspec_size;
        int height = hspec_size;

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

        // Mirroring the insets keeps the arc centred; e.g. a 100dp view with a 10dp inset gives an
        // arc box of 10..90dp.
        rect.right = width - rect.left;
        rect.bottom = height - rect.top;

        fullRect.right = width - fullRect.left;
        fullRect.bottom = height - fullRect.top;

        setMeasuredDimension(width, height);
    }
}
