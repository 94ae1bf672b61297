/*
 * Text input variant that differs only in the layout it inflates; listener, value, counter and
 * error handling all come from TextInputView, which already implements the FocusHandler declared
 * here.
 */
package ng.jiji.views.fields.inputs;

import android.content.Context;
import android.util.AttributeSet;

import ng.jiji.views.R;
import ng.jiji.views.edittext.FocusHandler;

public class TextAreaInputView extends TextInputView implements FocusHandler {

    public TextAreaInputView(Context context) {
        super(context);
    }

    public TextAreaInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextAreaInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_text_area;
    }
}
