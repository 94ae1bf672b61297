/*
 * Builds styled text piece by piece. Each call appends to one SpannableStringBuilder and returns
 * the builder for chaining. image places an ImageSpan on one placeholder character, and textRect
 * places a RectSpan over the appended text. build hands out a copy, so the builder can be cleared
 * with clearBuilder and reused.
 */
package ng.jiji.app.views.labels;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.ReplacementSpan;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.res.ResourcesCompat;

/**
 * Builds a label of plain text pieces, inline icons and "chips" (a text in a rounded box).
 */
public class SpannableTextBuilder {

    private final Resources resources;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public SpannableTextBuilder(Resources resources) {
        this.resources = resources;
    }

    public SpannableTextBuilder text(CharSequence text) {
        if (text != null) builder.append(text);
        return this;
    }

    public SpannableTextBuilder text(@StringRes int textRes, Object... args) {
        return text(resources.getString(textRes, args));
    }

    /** An icon sizePx high (and as wide as its proportions make it), on the text's baseline. */
    public SpannableTextBuilder image(@DrawableRes int drawableRes, int sizePx) {
        Drawable drawable = ResourcesCompat.getDrawable(resources, drawableRes, null);
        if (drawable == null) return this;
        // The width keeps the drawable's proportions, multiplying before dividing so integer
        // division loses little. Example: a 24 by 12 drawable at sizePx 16 is 16 * 24 / 12 = 32
        // wide. A drawable with no intrinsic height is drawn square.
        int width = drawable.getIntrinsicHeight() > 0
                ? sizePx * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight()
                : sizePx;
        drawable.setBounds(0, 0, width, sizePx);
        int start = builder.length();
        // the span replaces one character of the text
        builder.append(' ');
        builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), start, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * The text in a box of backgroundColor with corners of cornerRadius and the given paddings,
     * written in textColor at textSize (px).
     */
    public SpannableTextBuilder textRect(CharSequence text, float textSize, float cornerRadius,
                                         float horizontalPadding, float verticalPadding,
                                         int backgroundColor, int textColor) {
        // A span needs at least one character to cover, so null or empty text adds nothing.
        if (text == null || text.length() == 0) return this;
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new RectSpan(textSize, cornerRadius, horizontalPadding, verticalPadding,
                backgroundColor, textColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public boolean isEmpty() {
        return builder.length() == 0;
    }

    public SpannableTextBuilder clearBuilder() {
        // Both the text and the spans are cleared.
        builder.clear();
        builder.clearSpans();
        return this;
    }

    /**
     * A copy, so later appends or clearBuilder do not change text already handed out.
     */
    public CharSequence build() {
        return new SpannableStringBuilder(builder);
    }

    /**
     * Draws its characters itself, in a filled rounded box.
     */
    private static class RectSpan extends ReplacementSpan {

        private final float textSize;
        private final float cornerRadius;
        private final float horizontalPadding;
        private final float verticalPadding;
        private final int backgroundColor;
        private final int textColor;
        private final RectF rect = new RectF();

        RectSpan(float textSize, float cornerRadius, float horizontalPadding, float verticalPadding,
                 int backgroundColor, int textColor) {
            this.textSize = textSize;
            this.cornerRadius = cornerRadius;
            this.horizontalPadding = horizontalPadding;
            this.verticalPadding = verticalPadding;
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The paint is shared with the rest of the line, so its text size is changed only to
            // measure and is then put back. The width is the text plus padding on both sides.
            // Example: text 50px wide with 6px padding takes 62px. fm is left untouched, so the
            // line's height comes from the surrounding text.
            float size = paint.getTextSize();
            paint.setTextSize(textSize);
            int width = Math.round(paint.measureText(text, start, end) + 2 * horizontalPadding);
            paint.setTextSize(size);
            return width;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                         int top, int y, int bottom, @NonNull Paint paint) {
            float size = paint.getTextSize();
            int color = paint.getColor();
            paint.setTextSize(textSize);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float width = paint.measureText(text, start, end) + 2 * horizontalPadding;
            // The box goes from the text's ascent to its descent around the baseline y, plus the
            // vertical padding. Example: y 20, ascent -10, descent 3 and padding 2 give a box from
            // 8 to 25.
            rect.set(x, y + metrics.ascent - verticalPadding, x + width, y + metrics.descent + verticalPadding);
            paint.setColor(backgroundColor);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            paint.setColor(textColor);
            // The text sits on the line's own baseline, moved right by the padding. The size and
            // colour of the shared paint are restored afterwards.
            canvas.drawText(text, start, end, x + horizontalPadding, y, paint);
            paint.setTextSize(size);
            paint.setColor(color);
        }
    }
}
