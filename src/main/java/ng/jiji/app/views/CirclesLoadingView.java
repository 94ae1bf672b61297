/*
 * Draws three coloured circles that bounce up and down in turn. Each frame derives a phase from
 * the wall clock modulo 1000 ms, shifts it per circle and maps it to a y position. Calling
 * invalidate from onDraw keeps the frames coming. setVisibility and onDetachedFromWindow switch
 * the isAnimating flag, which decides whether the next frame is requested. Sizes come from
 * dimension resources read in init.
 */
package ng.jiji.app.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import ng.jiji.app.R;

public class CirclesLoadingView extends View {

    float dp;
    float circleMargin;
    float circleRadius;
    /**
     * Vertical travel of a circle: the resource height less three radii.
     */
    float jump;
    boolean isAnimating;
    static final int DURATION = 1000;

    public CirclesLoadingView(Context context) {
        super(context);
        isAnimating = false;
        init(context);
    }

    public CirclesLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isAnimating = false;
        init(context);
    }

    public CirclesLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        isAnimating = false;
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CirclesLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        isAnimating = false;
        init(context);
    }

    @Override
    public void forceLayout() {
        super.forceLayout();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Becoming visible needs one invalidate to restart the loop, because onDraw stops
        // requesting frames while the flag is off.
        if (visibility == VISIBLE) {
            isAnimating = true;
            invalidate();

        } else
            isAnimating = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAnimating = false;
    }

    /**
     * One entry per circle, each with its own paint and phase offset.
     */
    CircleInfo[] circles;

    private class CircleInfo {
        Paint paint;

        float progress;

        /**
         * The shadow blur is half the radius times shadow_ratio, offset by a third of that to the
         * right and half of it downward. The whole view is switched to a software layer with this
         * paint.
         */
        CircleInfo(int color, float progress_shift, float shadow_ratio) {
            paint = new Paint();
            paint.setColor(color);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);

            final float shadow = circleRadius * shadow_ratio / 2.f;
            paint.setShadowLayer(shadow, shadow / 3.f, shadow / 2.f, 0x7f555555);

            setLayerType(LAYER_TYPE_SOFTWARE, paint);

            progress = progress_shift;
        }
    }

    /**
     * circleRadius must be read before the CircleInfo objects are built, because their shadow size
     * depends on it. Phases 0.5, 0.25 and 0 stagger the circles by a quarter cycle each.
     */
    private void init(Context context) {
        dp = getResources().getDisplayMetrics().density;

        circleMargin = context.getResources().getDimensionPixelSize(R.dimen.loading_view_space);
        circleRadius = context.getResources().getDimensionPixelSize(R.dimen.loading_view_radius);

        circles = new CircleInfo[3];
        circles[0] = new CircleInfo(0xfffcc131, .5f, 1.f);
        circles[1] = new CircleInfo(0xff72b847, .25f, 1.f);
        circles[2] = new CircleInfo(0xffe8422d, .0f, 1.f);

        jump = context.getResources().getDimensionPixelSize(R.dimen.loading_view_height) - circleRadius * 3.f;

        isAnimating = (getVisibility() == VISIBLE);
    }

    float interpolate(float progress) {
        return progress * progress;
    }

    /**
     * A phase above 1 wraps back into 0..1. Its distance from 0.5 is doubled and squared: phase
     * 0.5 gives y = circleRadius (top), and phases 0 or 1 give jump + circleRadius (bottom). E.g.
     * phase 0.75 gives 0.5, which squared is 0.25, so y = 0.25 * jump + radius.
     */
    float yForProgress(float progress) {
        if (progress > 1f)
            progress -= 1f;
        float level = interpolate(Math.abs(progress - .5f) * 2.f);
        return (jump * level) + circleRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Phase within the current second, e.g. a clock ending in 250 ms gives 0.25.
        float progress = (System.currentTimeMillis() % DURATION) / (float) (DURATION);

        // Centres sit at sh, 3sh and 5sh, so the three circles with their margins fill 6sh, the
        // width onMeasure asks for.
        float sh = circleMargin + circleRadius;
        for (int i = 0; i < 3; i++) {
            canvas.drawCircle(sh + i * sh * 2, yForProgress(progress + circles[i].progress), circleRadius, circles[i].paint);
        }

        if (isAnimating)
            invalidate();
    }

    /**
     * The natural width is six half-slots. The natural height of three radii plus jump covers the
     * lowest centre (jump plus one radius), that circle's radius, and one radius more.
     */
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
            width = Math.min((int) ((circleMargin + circleRadius) * 6), wspec_size);
        else
            width = (int) ((circleMargin + circleRadius) * 6);

        if (hspec_mode == MeasureSpec.EXACTLY)
            height = hspec_size;
        else if (hspec_mode == MeasureSpec.AT_MOST)
            height = Math.min((int) (circleRadius * 3.f + jump), hspec_size);
        else
            height = (int) (circleRadius * 3.f + jump);

        setMeasuredDimension(width, height);
    }
}
