/*
 * Numeric field built around a MaterialEditTextFocusHandled from its layout. The view registers
 * itself as that edit text's focus listener and text watcher, so each completed edit and each
 * focus change is forwarded to the single IUserInputListener given to setListener. Enabled state,
 * placeholder, label, value, field state and errors are pushed down to the inner edit text, which
 * initSubviews must have assigned before any of these run.
 */
package ng.jiji.views.fields.inputs;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import ng.jiji.views.R;
import ng.jiji.views.edittext.FocusHandler;
import ng.jiji.views.edittext.MaterialEditTextFocusHandled;
import ng.jiji.views.fields.SimpleInputView;
import ng.jiji.views.fields.ValueState;

/**
 * Number input
 */
@SuppressWarnings({"unchecked"})
public class NumberInputView extends SimpleInputView implements IInputNumberFieldView, FocusHandler, TextWatcher {

    protected MaterialEditTextFocusHandled text;
    // Only one listener is held; setListener replaces it, and null stops all forwarding.
    protected IUserInputListener<String> onTextChangedListener;

    public NumberInputView(Context context) {
        super(context);
    }

    public NumberInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_number;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Mirrors the enabled state onto the inner edit text, which requires initSubviews to have
        // assigned it.
        text.setEnabled(enabled);
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);

        text = (MaterialEditTextFocusHandled) findViewById(R.id.text);

        // Carries the container's current disabled state over to the freshly found edit text.
        if (!isEnabled()) text.setEnabled(false);

        text.setFocusListener(this);
        text.addTextChangedListener(this);
    }

    @Override
    public void setAllowFloatingPoint(boolean allowFloatingPoint) {

        // The decimal flag lets the field accept a decimal separator; neither branch adds the
        // signed flag.
        this.text.setInputType(allowFloatingPoint ?
                (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                : InputType.TYPE_CLASS_NUMBER);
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
    public void setListener(IUserInputListener<String> listener) {
        onTextChangedListener = listener;
    }

    @Override
    public void focusChanged(boolean isFocused) {
        // Focus changes from the edit text are passed straight through; without a listener nothing
        // happens.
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
        // The parameter shadows the field, hence this.text for the edit text; a null error leaves
        // the current state as it is instead of resetting it to OK.
        super.showError(text);
        if (text != null) this.text.setState(ValueState.INVALID);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Fires after each change with the whole current text, so typing 1, 2, 3 reports "1",
        // "12", then "123".
        if (onTextChangedListener != null)
            onTextChangedListener.onValueChanged(s == null ? null : s.toString());
    }
}
