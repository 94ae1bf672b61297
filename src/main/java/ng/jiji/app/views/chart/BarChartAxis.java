/*
 * Draws the left side of a bar chart: a month caption and two labelled horizontal grid lines whose
 * values are picked from the current maximum. When a new maximum arrives through onNewMax, it
 * either jumps via setMaxValue or is animated by an ObjectAnimator that repeatedly calls
 * setAxisAnim. Each path recomputes the grid values with calcAxises and then redraws. Maxima are
 * stored as value plus one, the same headroom BarChartBar gives its bars, so the lines and the
 * bars share a scale.
 */
package ng.jiji.app.views.chart;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Left axis of a bar chart
 */

public class BarChartAxis extends View implements BarChartView.OnMaxChangeListener {

    float dp;
    float vPadding = 5;
    Paint linePaint;
    Paint textPaint;
    Paint monthPaint;
    ObjectAnimator anim;

    float maxValue;
    int[] axis = {3, 6};
    String month;

    public BarChartAxis(Context context) {
        super(context);
        init(context);
    }
    public BarChartAxis(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public BarChartAxis(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        dp = metrics.density;
        vPadding = 5 * dp;

        textPaint = new Paint();
        textPaint.setColor(0x7f7f7f7f);
        textPaint.setTextSize(10 * dp);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setAntiAlias(true);

        monthPaint = new Paint();
        monthPaint.setColor(0xaf7f7f7f);
        monthPaint.setTextSize(14 * dp);
        monthPaint.setTextAlign(Paint.Align.RIGHT);
        monthPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setColor(0x3f7f7f7f);
        linePaint.setStrokeWidth(1);

        maxValue = 5;
        month = "Nov";
        // The default maximum of 5 yields grid lines at 2 and 4 before any data arrives.
        calcAxises();
    }

    public void calcAxises() {
        // find the good scale
        int dec = 1;
        // Grows dec by factors of ten until maxValue is at most 15 times dec; for example, 42
        // leaves dec at 10.
        while (maxValue > dec * 15)
            dec *= 10;

        // Picks lines at one and two steps, the step being 1, 2, 3 or 5 times dec; for 42 the step
        // is 20, giving lines at 20 and 40. A maximum of exactly 15 misses every branch, so dec
        // becomes 10 and the lines land at 10 and 20.
        while (true) {
            if (maxValue < dec * 3) {
                axis[0] = dec;
                axis[1] = dec * 2;
                break;
            } else if (maxValue < dec * 6) {
                axis[0] = dec * 2;
                axis[1] = dec * 4;
                break;
            } else if (maxValue < dec * 9) {
                axis[0] = dec * 3;
                axis[1] = dec * 6;
                break;
            } else if (maxValue < dec * 15) {
                axis[0] = dec * 5;
                axis[1] = dec * 10;
                break;
            } else
                dec *= 10;
        }
    }

    public void setMaxValue(int value) {
        maxValue = value + 1;
        calcAxises();
        invalidate();
    }

    @Override
    public void onNewMax(int value, String maxMonth, boolean animate) {
        month = maxMonth;
        if (animate && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)  {
            if (anim != null && anim.isRunning())
                anim.cancel();

            // animate max value change
            anim = new ObjectAnimator();
            anim.setRepeatMode(ObjectAnimator.RESTART);
            anim.setRepeatCount(0);
            anim.setPropertyName("axisAnim");
            // The animation starts from the current maximum truncated to an int and ends at the
            // same value plus one that setMaxValue would store. Cancelling first keeps two
            // animators from writing the maximum at once.
            int[] range = {(int) maxValue, value + 1};
            anim.setIntValues(range);
            anim.setTarget(this);
            anim.setDuration(800);
            anim.start();
            invalidate();
        } else {
            setMaxValue(value);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int vWidth = getWidth();
        // The bottom 20 dp are left for bar labels, and v0 is pixels per unit; for example, a 200
        // px plot with 5 px padding and a maximum of 6 gives about 31.7, putting the line for 3 at
        // y 100.
        int vHeight = getHeight() - (int) (20 * dp);
        float v0 = (vHeight - vPadding * 2) / maxValue;

        float y1 = vHeight - vPadding - axis[0] * v0;
        float y2 = vHeight - vPadding - axis[1] * v0;

        canvas.drawText(month, vWidth - 3 * dp, 14 * dp, monthPaint);

        // draw axis labels
        canvas.drawText(String.valueOf(axis[0]), dp * 1, y1 - dp * 2, textPaint);
        canvas.drawText(String.valueOf(axis[1]), dp * 1, y2 - dp * 2, textPaint);

        // draw axis lines
        canvas.drawLine(0, y1, vWidth, y1, linePaint);
        canvas.drawLine(0, y2, vWidth, y2, linePaint);

    }

    /*
     * To animate values
     */
    public void setAxisAnim(int value) {
        maxValue = (float)value;
        calcAxises();
        invalidate();
    }
}
