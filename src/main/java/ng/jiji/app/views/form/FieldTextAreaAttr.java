/*
 * Reuses FieldTextAttr with multi-line text. After the parent binds its input, the input is
 * switched off single-line, given at least MIN_LINES lines and aligned to the top-start corner.
 */
package ng.jiji.app.views.form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Multi-line text field of an attribute (descriptions, feedback).
 */
public class FieldTextAreaAttr extends FieldTextAttr {

    private static final int MIN_LINES = 3;

    public FieldTextAreaAttr(Context context) {
        super(context);
    }

    public FieldTextAreaAttr(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FieldTextAreaAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);
        // Runs after super has bound text, which is why super is called first.
        text.setSingleLine(false);
        text.setMinLines(MIN_LINES);
        text.setGravity(Gravity.TOP | Gravity.START);
    }
}
