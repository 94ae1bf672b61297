/*
 * Shows text in which the first occurrence of a configured substring gets its own text and
 * background colors. The substring and both colors come from XML attributes read in init. After
 * that, every plain String passed to setText is wrapped in a SpannableString that carries the two
 * color spans, while other CharSequences pass through untouched.
 */
package ng.jiji.views.labels;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import ng.jiji.views.R;

public class HighlightTextView extends AppCompatTextView {

    /**
     * Substring to highlight; while it is null, String text is still wrapped as spannable but gets
     * no spans.
     */
    private String highlightSpan;
    /**
     * A value of 0 after init is replaced by the current text color, so a fully transparent
     * highlight color cannot be configured.
     */
    @ColorInt private int highlightColor;
    @ColorInt private int highlightBG;

    public HighlightTextView(Context context) {
        super(context);
        init(context, null);
    }

    public HighlightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HighlightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Runs after the superclass constructor, which may already have applied XML text while
     * highlightSpan was still null. Setting the text again as a String at the end re-enters
     * setText, so the spans get applied.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(
                    attrs, R.styleable.HighlightTextView);

            highlightSpan = array.getString(R.styleable.HighlightTextView_highlight_text);
            highlightColor = array.getColor(R.styleable.HighlightTextView_highlight_color, 0);
            highlightBG = array.getColor(R.styleable.HighlightTextView_highlight_bg, 0);

            array.recycle();
        }

        if (highlightColor == 0) {
            highlightColor = getCurrentTextColor();
        }

        if (highlightSpan != null && getText() != null) {
            setText(getText().toString(), BufferType.NORMAL);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text instanceof String) {
            final Spannable spannable = new SpannableString(text);
            if (this.highlightSpan != null) {
                // Only the first match is spanned. For "free ads, free calls" with highlight
                // "free", indexOf gives 0, so both spans cover characters 0 to 4 and the second
                // "free" stays plain.
                final int fromIndex = ((String) text).indexOf(this.highlightSpan);
                if (fromIndex >= 0) {
                    // Draw background.
                    spannable.setSpan(
                            new BackgroundColorSpan(highlightBG),
                            fromIndex,
                            fromIndex + this.highlightSpan.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );

                    // Paint highlighted span.
                    spannable.setSpan(
                            new ForegroundColorSpan(highlightColor),
                            fromIndex,
                            fromIndex + this.highlightSpan.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }
            }
            super.setText(spannable, BufferType.SPANNABLE);
        } else {
            super.setText(text, type);
        }
    }
}
