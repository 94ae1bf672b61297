/*
 * Replaces the characters under it with a rounded box and the same text redrawn at its own size.
 * getSize reserves the text width plus padding and border on both sides, and draw builds the box
 * around the glyphs' vertical centre, so the reserved width and the drawn width match.
 */
package ng.jiji.app.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text as a label: in textColor and the given text size, on a rounded background of
 * backgroundColor with a border of textColor, padded on each side.
 */
public class RoundedBackgroundSpan extends ReplacementSpan {

    private final int backgroundColor;
    private final int textColor;
    private final float textSize;
    private final float borderSize;
    private final float paddingHorizontal;
    private final float paddingVertical;

    public RoundedBackgroundSpan(int backgroundColor, int textColor, float textSize, float borderSize,
                                 float paddingHorizontal, float paddingVertical) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.textSize = textSize;
        this.borderSize = borderSize;
        this.paddingHorizontal = paddingHorizontal;
        this.paddingVertical = paddingVertical;
    }

    private Paint textPaint(Paint paint) {
        // The paint is copied, so the line's own paint keeps its size and colour for the text
        // after the span.
        Paint p = new Paint(paint);
        p.setTextSize(textSize);
        return p;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // For example, text 40 px wide, padding 8 and border 2 reserve 40 + 16 + 4 = 60 px.
        return Math.round(textPaint(paint).measureText(text, start, end) + 2 * paddingHorizontal + 2 * borderSize);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint p = textPaint(paint);
        float width = p.measureText(text, start, end);
        Paint.FontMetrics fm = p.getFontMetrics();
        // Ascent is negative, so this is the middle of the glyphs around the baseline. For
        // example, ascent −10 and descent 3 give centerY = y − 3.5.
        float centerY = y + (fm.ascent + fm.descent) / 2;
        float halfHeight = (fm.descent - fm.ascent) / 2 + paddingVertical;
        // The rect is inset by half a border on each side, so the stroke, centred on the rect's
        // edge, ends exactly at the reserved width: left x to right x + 40 + 16 + 4 = x + 60 in
        // the example above.
        RectF rect = new RectF(x + borderSize / 2, centerY - halfHeight,
                x + width + 2 * paddingHorizontal + borderSize * 1.5f, centerY + halfHeight);
        // The corner radius is half the box's half-height, so the corners are rounded but the ends
        // are not full half-circles.
        float radius = halfHeight / 2;

        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, fill);
        if (borderSize > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderSize);
            border.setColor(textColor);
            canvas.drawRoundRect(rect, radius, radius, border);
        }
        p.setColor(textColor);
        // The text starts past the border and the left padding, on the line's own baseline.
        canvas.drawText(text, start, end, x + borderSize + paddingHorizontal, y, p);
    }
}
