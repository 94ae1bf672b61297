/*
 * Phone field that reuses the text input with a phone layout and adds a way to toggle the edit
 * text's OK mark.
 */
package ng.jiji.views.fields.inputs;

import android.content.Context;
import android.util.AttributeSet;

import ng.jiji.views.R;

/**
 * Phone input field / view
 */
public class PhoneInputView extends TextInputView {

    public PhoneInputView(Context context) {
        super(context);
    }

    public PhoneInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_text_phone;
    }

    public void showOkMark(boolean verified) {
        // Passes the flag straight to the edit text, which initSubviews must already have
        // assigned.
        text.setShowOkMark(verified);
    }
}
