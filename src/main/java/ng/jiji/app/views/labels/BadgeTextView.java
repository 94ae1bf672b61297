/*
 * A text label drawn as a coloured badge, with optional rounding on each corner. Corner radii and
 * a starting background colour come from XML attributes in init. setBadge later applies a stroke
 * colour, background colour and text colour, all parsed from strings, plus the text itself.
 * setBadgeBackground picks a rounded drawable or a flat colour from the current radii, so the
 * radii must be set before any background is applied for them to show. Once setBadge has run,
 * onDraw draws a rectangle in the stroke colour on top of the normal text rendering.
 */
package ng.jiji.app.views.labels;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ng.jiji.app.R;
import ng.jiji.views.drawables.RoundedDrawable;
import ng.jiji.ui_theme.UITheme;

public class BadgeTextView extends AppCompatTextView {

    private float topLeftRadius = 0;
    private float topRightRadius = 0;
    private float bottomLeftRadius = 0;
    private float bottomRightRadius = 0;
    /**
     * Zero means no colour was given. A transparent colour from XML is treated the same way and
     * leaves the background untouched.
     */
    private int initialBGColor = 0;

    /**
     * Stays null until setBadge runs, and while it is null onDraw draws no extra rectangle.
     */
    private Paint linePaint;

    public BadgeTextView(Context context) {
        super(context);
        init(context, null);
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BadgeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        // Without attributes the radii stay at zero and initialBGColor stays 0, so no background
        // is set below.
        if (attrs == null){
            topLeftRadius = 0;
            topRightRadius = 0;
            bottomLeftRadius = 0;
            bottomRightRadius = 0;
        } else {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.BadgeTextView);
            try {
                topLeftRadius = a.getDimensionPixelSize(R.styleable.BadgeTextView_topLeftRadius, 0);
                topRightRadius = a.getDimensionPixelSize(R.styleable.BadgeTextView_topRightRadius, 0);
                bottomLeftRadius = a.getDimensionPixelSize(R.styleable.BadgeTextView_bottomLeftRadius, 0);
                bottomRightRadius = a.getDimensionPixelSize(R.styleable.BadgeTextView_bottomRightRadius, 0);
                initialBGColor = a.getColor(R.styleable.BadgeTextView_bgcolor, 0);
            } finally {
                // Recycling in the finally block releases the TypedArray even if one of the
                // lookups throws.
                a.recycle();
            }
        }

        if (initialBGColor != 0){
            setBadgeBackground(initialBGColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (linePaint != null) {
            canvas.drawRect(0, getHeight() - topLeftRadius, 1, bottomLeftRadius, linePaint);
        }
    }

    /**
     *
     * @param topLeft
     * @param topRight
     * @param bottomRight
     * @param bottomLeft
     *
     * These parameters are pixel dimensions
     */
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft){
        // Only stores the radii and does not rebuild the current background. They take effect at
        // the next setBadgeBackground call, which happens only from init or from setBadge with a
        // non-empty background colour.
        this.topLeftRadius = topLeft;
        this.topRightRadius = topRight;
        this.bottomLeftRadius = bottomLeft;
        this.bottomRightRadius = bottomRight;
    }

    private void setBadgeBackground(int bgColor){
        // One positive radius is enough to use the rounded drawable; with all four at zero a plain
        // colour background is used. The drawable takes the radii clockwise from top-left.
        if (topRightRadius > 0 || topLeftRadius > 0
                || bottomLeftRadius > 0 || bottomRightRadius > 0){
            setBackground(new RoundedDrawable(bgColor, topLeftRadius, topRightRadius,
                    bottomRightRadius, bottomLeftRadius));
        } else {
            setBackgroundColor(bgColor);
        }
    }

    public void setBadge(String strokeColor, String backgroundColor, String text, String textColor){
        // strokeColor is parsed with no null or empty check, so it must be a colour string that
        // Color.parseColor accepts, such as "#RRGGBB". Otherwise parsing throws, and the
        // background, text colour and text below are not applied.
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor(strokeColor));

        // setting background color
        if (backgroundColor != null && !backgroundColor.isEmpty()){
            // The parsed colour goes through the theme's badge colour replacement before use, so
            // the colour shown may differ from the string passed in.
            int replacedColor = UITheme.replaceBadgeBGColor(Color.parseColor(backgroundColor));
            setBadgeBackground(replacedColor);
        }

        // setting text color
        if (textColor != null && !textColor.isEmpty()){
            setTextColor(Color.parseColor(textColor));
        }

        // setting text
        if (text != null) {
            setText(text);
        }

        // Forces onDraw to run again with the new stroke paint, even when neither the text nor the
        // background changed.
        invalidate();
    }
}
