/*
 * Draws three filled green circles that grow from nothing and fade out, either centred in the view
 * or around a point set by setWavesCenter, optionally over a steady aura. onDraw reads the wall
 * clock to get each circle's phase and paints them. It then calls invalidate, so the view redraws
 * every frame while shown. setVisibility and the setters invalidate to start that loop again.
 */
package ng.jiji.app.views.anim;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class GreenWavesCircle extends View {

    final int[] timeFrames = new int[3];
    /**
     * The three phases are OFFSET_MS apart, one third of PERIOD_MS, so the circles stay evenly
     * staggered through each 2.4 s cycle.
     */
    final int PERIOD_MS = 2400, OFFSET_MS = 800;
    private boolean isRect;

    Paint green;
    private final RectF rect = new RectF(0f, 0f, 1f, 1f);
    /**
     * Alpha stays full until the eased size passes ALPHA_FRAME, then falls linearly. ALPHA_FACTOR
     * is 255 / 0.4 = 637.5, so alpha reaches 0 exactly at full size.
     */
    float ALPHA_FRAME = 0.6f, ALPHA_FACTOR = 255f / (1 - ALPHA_FRAME);

    public GreenWavesCircle(Context context) {
        super(context);
        init(context);
    }

    public GreenWavesCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GreenWavesCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GreenWavesCircle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE)
            invalidate();
    }

    void init(Context context) {
        green = new Paint();
        green.setColor(0xFFB4EE6F);
        green.setStyle(Paint.Style.FILL);
        green.setAntiAlias(true);

        isRect = false;

        invalidate();
    }

    public boolean isRect() {
        return isRect;
    }

    // The waves can go out from a given point of the view (a hint over a target view) instead of
    // its middle; they then grow to WAVES_RADIUS_DP.
    static final float WAVES_RADIUS_DP = 56f;
    private boolean hasCenter;
    private float centerX;
    private float centerY;
    private boolean fixedAura;

    /** The waves go out from this point of the view (px). */
    public void setWavesCenter(float x, float y) {
        hasCenter = true;
        centerX = x;
        centerY = y;
        invalidate();
    }

    /** Moves the centre of the waves by (dx, dy) px. */
    public void offsetXY(float dx, float dy) {
        // Before any setWavesCenter call the centre fields are (0, 0), so the first offset moves
        // from the view's top-left corner.
        setWavesCenter(centerX + dx, centerY + dy);
    }

    /** Keeps a steady glow under the waves, so the target stays lit between them. */
    public void showFixedAura() {
        fixedAura = true;
        invalidate();
    }

    /**
     * The square root eases the growth: a circle reaches half its radius a quarter of the way into
     * its period, then slows down.
     */
    float interpolate(float factor) {
        return (float) Math.sqrt(factor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int W = getWidth(), H = getHeight(), r = Math.min(W, H) / 2, dx = 0;
        float f, alpha, dr;
        timeFrames[0] = (int) (System.currentTimeMillis() % PERIOD_MS);
        timeFrames[1] = (timeFrames[0] + OFFSET_MS) % PERIOD_MS;
        timeFrames[2] = (timeFrames[1] + OFFSET_MS) % PERIOD_MS;
        if (fixedAura) {
            // The aura is half the full wave size: 28 dp around a set centre, or a quarter of the
            // smaller side when centred. It is drawn before the circles, so they paint over it.
            float auraRadius = hasCenter ? WAVES_RADIUS_DP * getResources().getDisplayMetrics().density / 2 : r / 2f;
            green.setAlpha(160);
            canvas.drawCircle(hasCenter ? centerX : W / 2f, hasCenter ? centerY : H / 2f, auraRadius, green);
        }
        // Worked frame: a phase of 1200 ms gives f = 0.5, eased to 0.707. Alpha is then 255 −
        // (int) (0.107 × 637.5) = 187.
        for (int frame : timeFrames) {
            f = (float) frame / (float) PERIOD_MS;

            f = interpolate(f);
            alpha = 255;
            if (f > ALPHA_FRAME)
                alpha -= (int) ((f - ALPHA_FRAME) * ALPHA_FACTOR);
            green.setAlpha((int) alpha);

            if (isRect) {
                dr = (float) r - r * f;
                prepareRectForFrame(W, H, dr);
                canvas.drawRoundRect(rect, r * f, r * f, green);
            } else {
                // Without a set centre, the circle is centred horizontally and touches the top
                // edge, with a radius of up to half the smaller side.
                dx = W > H ? (W - H) / 2 : 0;
                if (hasCenter) {
                    canvas.drawCircle(centerX, centerY, WAVES_RADIUS_DP * getResources().getDisplayMetrics().density * f, green);
                } else {
                    canvas.drawCircle(dx + r, r, r * f, green);
                }
            }
        }

        invalidate();
    }

    /**
     * Insets the shared rect by dr on every side. With dr = r(1 − f), it grows from a point to the
     * full view as f goes 0→1, with corner radius r·f.
     */
    private void prepareRectForFrame(int W, int H, float dr) {
        rect.left = dr;
        rect.top = dr;
        rect.right = W - dr;
        rect.bottom = H - dr;
    }

}
