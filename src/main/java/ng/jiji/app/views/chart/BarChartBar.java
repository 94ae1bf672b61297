/*
 * Draws one column of a bar chart: a visits bar with a contacts bar stacked on it, a text label
 * underneath, and optional coloured strips for top and boost. Values are scaled against maxValue,
 * which setData sets directly and animateNewMaxValue animates through setTransition. activeFactor,
 * a 0 to 1 blend, widens the bar and shifts its colours; animateSetActive drives it through
 * setActivation. Both animators call those public setters by property name, so renaming either
 * setter stops its animation.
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
 * Single bar in a bar chart
 */

public class BarChartBar extends View {

    /**
     * Entries are alpha, red, green and blue; only the last three are read, because the colour
     * helpers force full alpha.
     */
    final static int[] activeVisitsColor = { 0xff, 0x10, 0xd1, 0x6f };
    final static int[] activeContactsColor = { 0xff, 0xfe, 0xb1, 0x64 };
    final static int[] visitsColor = {0xff, 0xbb, 0xbb, 0xbb};
    final static int[] contactsColor = {0xff, 0xe7, 0xe7, 0xe7};

    final static int isTopColor = 0x8010d16f;
    final static int isBoostColor = 0x80feb164;

    int vColor() {
        // Each channel moves linearly from the inactive to the active colour by activeFactor,
        // truncated toward zero; at 0.5, red is 0xbb plus (int)(-85.5), which is 102.
        return 0xff000000 |
                ((visitsColor[1] + (int)((activeVisitsColor[1] - visitsColor[1]) * activeFactor)) << 16) |
                ((visitsColor[2] + (int)((activeVisitsColor[2] - visitsColor[2]) * activeFactor)) << 8) |
                (visitsColor[3] + (int)((activeVisitsColor[3] - visitsColor[3]) * activeFactor));
    }
    int cColor() {
        return 0xff000000 |
                ((contactsColor[1] + (int)((activeContactsColor[1] - contactsColor[1]) * activeFactor)) << 16) |
                ((contactsColor[2] + (int)((activeContactsColor[2] - contactsColor[2]) * activeFactor)) << 8) |
                (contactsColor[3] + (int)((activeContactsColor[3] - contactsColor[3]) * activeFactor));
    }

    int desiredWidth;

    float dp;
    float vPadding = 5;
    float activeFactor;
    Paint textPaint;
    Paint cPaint, vPaint;
    Paint bgPaint;

    float visits, contacts, maxValue;
    int startMaxValue;
    int destMaxValue;
    String text;
    boolean isTop;
    boolean isLastTop;
    boolean isBoost;
    boolean isLastBoost;
    boolean active;


    ObjectAnimator anim; // animated transitions
    ObjectAnimator actAnim; // activation animation


    public BarChartBar(Context context) {
        super(context);
        init(context);
    }
    public BarChartBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public BarChartBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    void init(Context context) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        dp = metrics.density;
        vPadding = 5 * dp;
        desiredWidth = (int) (20 * dp);

        textPaint = new Paint();
        textPaint.setColor(0xff353535);
        textPaint.setTextSize(10 * dp);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        vPaint = new Paint();
        cPaint = new Paint();
        vPaint.setColor(vColor());
        cPaint.setColor(cColor());

        // 1000000 makes the bars nearly flat and also marks an untouched maximum for
        // animateNewMaxValue.
        setData("", 0, 0, false, false, 1000000, false);
    }

    public void setData(String msg, int v, int c, boolean is_top, boolean is_boost, int max, boolean act) {
        visits = v;
        contacts = c;
        maxValue = max;
        active = act;
        // The blend jumps straight to its end value, with no animation.
        activeFactor = active ? 1 : 0;
        text = msg;
        isTop = is_top;
        isBoost = is_boost;
        invalidate();
    }

    public void animateSetActive(boolean act) {
        if (active != act) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // animate activation
                if (actAnim != null && actAnim.isRunning())
                    actAnim.cancel();
                // active flips now, while the blend animates from wherever it currently is, so
                // reversing mid-animation continues smoothly from the partial value.
                active = act;
                actAnim = new ObjectAnimator();
                actAnim.setRepeatMode(ObjectAnimator.RESTART);
                actAnim.setRepeatCount(0);
                actAnim.setPropertyName("activation");
                float[] pool = { activeFactor, active ? 1 : 0 };
                actAnim.setFloatValues(pool);
                actAnim.setTarget(this);
                actAnim.setDuration(300);
                actAnim.start();
            } else {
                setActive(act);
            }
        }
    }

    private void setActive(boolean act) {
        active = act;
        activeFactor = active ? 1 : 0;
        invalidate();
    }

    public void setBarWidth(int width) {
        desiredWidth = width;
    }

    public void animateNewMaxValue(int newMax) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            destMaxValue = newMax + 1;
            // On the first call the start is ten times the new maximum plus one, so bars begin at
            // about a tenth of their final height and grow; for example, newMax 9 animates the
            // scale from 91 down to 10.
            if (maxValue == 1000000) // initial value
                maxValue = newMax * 10 + 1;
            // The start is the current, possibly mid-animation, maximum truncated to an int.
            startMaxValue = (int) maxValue;
            if (anim != null && anim.isRunning())
                anim.cancel();

            // animated transitions
            anim = new ObjectAnimator();
            anim.setRepeatMode(ObjectAnimator.RESTART);
            anim.setRepeatCount(0);
            anim.setPropertyName("transition");
            float[] pool = {0, 1};
            anim.setFloatValues(pool);
            anim.setTarget(this);
            anim.setDuration(800);
            anim.start();
        } else {
            maxValue = newMax + 1;
        }

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int vWidth = getWidth();
        int vHeight = getHeight() - (int) (20 * dp);
        // v0 is pixels per unit over the plot above the 20 dp label strip, less the padding above
        // and below.
        float v0 = (vHeight - vPadding * 2) / maxValue;

        // draw colored top and boost background
        if (isTop || isBoost) {
            if (bgPaint == null)
                bgPaint = new Paint();

            // The strip fills the bottom padding band just above the label; when both flags are
            // set, the boost colour is painted over the top colour.
            float vTop = vPadding;

            if (isTop) {
                bgPaint.setColor(isTopColor);
                canvas.drawRect(0, vHeight - vTop, vWidth, vHeight, bgPaint);
            }
            if (isBoost) {
                bgPaint.setColor(isBoostColor);
                canvas.drawRect(0, vHeight - vTop, vWidth, vHeight, bgPaint);
            }
        }

        // label
        canvas.drawText(text, vWidth / 2, vHeight + 10 * dp, textPaint);

        // actual rectangles
        final float left = vWidth * (3 - activeFactor) / 8f;
        final float right = vWidth * (5 + activeFactor) / 8f;
        // Visits rise from the padded baseline, and contacts are stacked directly above them, so
        // the column height is their sum.
        float vTop = vHeight - vPadding - visits * v0;

        // The paints are recoloured on every draw because activeFactor may be mid-animation.
        vPaint.setColor(vColor());
        cPaint.setColor(cColor());
        canvas.drawRect(left, vTop, right, vHeight - vPadding, vPaint);
        canvas.drawRect(left, vTop - contacts * v0, right, vTop, cPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no exact constraint, the bar asks for desiredWidth (20 dp unless setBarWidth
        // changed it) and 220 dp of height, capped by any AT_MOST limit.
        final int desiredHeight = (int) (220 * dp);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width, height;

        // Measure Width
        if (widthMode == MeasureSpec.EXACTLY) {
            // Must be this size
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // Can't be bigger than...
            width = Math.min(desiredWidth, widthSize);
        } else {
            // Be whatever you want
            width = desiredWidth;
        }

        // Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            // Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // Can't be bigger than...
            height = Math.min(desiredHeight, heightSize);
        } else {
            // Be whatever you want
            height = desiredHeight;
        }

        setMeasuredDimension(width, height);
    }

    /*
     * To animate values
     */
    public void setTransition(float v) {
        // v runs from 0 to 1; for example, going from 91 to 10, a v of 0.5 gives a maximum of
        // 50.5.
        maxValue = startMaxValue + (destMaxValue - startMaxValue) * v;
        invalidate();
    }
    public void setActivation(float v) {
        activeFactor = v;
        invalidate();
    }
}
