/*
 * Base text field for the email, password, phone, area and status variants, which mostly swap the
 * layout returned by layoutRes. initSubviews finds the MaterialEditTextFocusHandled, copies the
 * disabled state onto it and registers this view as its focus listener and text watcher, so edits
 * and focus changes flow to the one IUserInputListener from setListener. Value, placeholder,
 * label, state, error and character-counter calls are forwarded to that edit text and need
 * initSubviews to have run.
 */
package ng.jiji.views.fields.inputs;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import ng.jiji.views.R;
import ng.jiji.views.edittext.FocusHandler;
import ng.jiji.views.edittext.MaterialEditTextFocusHandled;
import ng.jiji.views.fields.SimpleInputView;
import ng.jiji.views.fields.ValueState;

/**
 * Text input
 */
public class TextInputView extends SimpleInputView
        implements IInputFieldView, FocusHandler, TextWatcher {

    protected MaterialEditTextFocusHandled text;
    protected IUserInputListener<String> onTextChangedListener;

    public TextInputView(Context context) {
        super(context);
    }

    public TextInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_text;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        text.setEnabled(enabled);
    }

    protected void disableAutofill() {
        // The autofill importance setting exists only from API 26; earlier versions and a
        // not-yet-found edit text are left alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (text != null) text.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        }
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);

        text = (MaterialEditTextFocusHandled) findViewById(R.id.text);

        if (!isEnabled()) text.setEnabled(false);

        text.setFocusListener(this);
        text.addTextChangedListener(this);
    }

    @Override
    public void showPlaceholder(CharSequence placeholder) {
        this.text.setPlaceholderText(placeholder);
    }

    @Override
    public void showLabel(CharSequence label) {
        this.text.setFloatingLabelText(label);
    }

    @Override
    public void showProgress(int min, int max, String value) {
        String charCounterText;
        ValueState charCounterState;
        // Null or empty input is always invalid with a blank counter, even when min is 0, because
        // this check comes first.
        if (value == null || value.isEmpty()) {
            charCounterText = "";
            charCounterState = ValueState.INVALID;

        } else if (value.length() < min) {
            // Below min, for example min 5 and "abc", the counter shows "3/5" as invalid.
            charCounterText = value.length() + "/" + min;
            charCounterState = ValueState.INVALID;

        } else if (value.length() > max) {
            // Above max, for example max 100 and 120 characters, the counter shows "120/100" as
            // invalid.
            charCounterText = value.length() + "/" + max;
            charCounterState = ValueState.INVALID;

        } else {
            // Integer.MAX_VALUE means no upper limit, so only the length is shown, for example "6"
            // instead of "6/100".
            if (max < Integer.MAX_VALUE) {
                charCounterText = value.length() + "/" + max;
            } else {
                charCounterText = String.valueOf(value.length());
            }

            charCounterState = ValueState.OK;
        }

        text.showCharCounter(charCounterText, charCounterState);
    }

    @Override
    public void setListener(IUserInputListener<String> listener) {
        onTextChangedListener = listener;
    }

    @Override
    public void focusChanged(boolean isFocused) {
        if (onTextChangedListener != null) onTextChangedListener.focusChanged(isFocused);
    }

    @Override
    public void showValue(String value) {
        text.setText(value, false);
    }

    @Override
    public void showFieldState(ValueState state) {
        text.setState(state);
    }

    @Override
    public void clearValue() {
        text.setText(null);
    }

    @Override
    public void showError(CharSequence text) {
        super.showError(text);
        // The parameter shadows the field, hence this.text; a null error leaves the current state
        // unchanged.
        if (text != null) this.text.setState(ValueState.INVALID);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Fires after each change with the whole current text, not just the changed part.
        if (onTextChangedListener != null)
            onTextChangedListener.onValueChanged(s == null ? null : s.toString());
    }

    /**
     * Exposes the inner edit text; it is null until initSubviews has assigned it.
     */
    public EditText getEditText() {
        return text;
    }
}
