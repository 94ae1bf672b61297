/*
 * Password field that reuses the text input behaviour with its own layout and turns off system
 * autofill for the inner edit text once initSubviews has found it.
 */
package ng.jiji.views.fields.inputs;

import android.content.Context;
import android.util.AttributeSet;

import ng.jiji.views.R;

public class PasswordInputView extends TextInputView {

    public PasswordInputView(Context context) {
        super(context);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_text_password;
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);

        // Must follow super.initSubviews, since disableAutofill skips the call while text is still
        // null.
        disableAutofill();
    }
}
