/*
 * A radio-group field that hides its value state: after the parent binds its subviews, it sets the
 * inherited hideState flag to true.
 */
package ng.jiji.views.fields.select.sortorder;

import android.content.Context;
import android.util.AttributeSet;

import ng.jiji.views.fields.select.radio.RadioGroupInputView;

/**
 * sort order field is a simple radiogroup, but with hidden state
 */
public class SortOrderInputView extends RadioGroupInputView {

    public SortOrderInputView(Context context) {
        super(context);
    }

    public SortOrderInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SortOrderInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);

        // Set after super.initSubviews, so it wins over any value the parent assigns there.
        hideState = true;
    }
}
