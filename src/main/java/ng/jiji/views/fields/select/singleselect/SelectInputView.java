/*
 * A single-select field that shows its chosen value in a MaterialEditText, with a loading
 * indicator beside it. Tapping the text asks the delegate to open a picker, and the picked value
 * comes back through showValue. The text and loading fields stay null until initSubviews binds
 * them, so every other method relies on that having run first. An error marks the text INVALID,
 * and showFieldState sets any other state.
 */
package ng.jiji.views.fields.select.singleselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ng.jiji.views.R;
import ng.jiji.views.edittext.MaterialEditText;
import ng.jiji.views.fields.IFieldPickerDelegate;
import ng.jiji.views.fields.SimpleInputView;
import ng.jiji.views.fields.ValueState;

public class SelectInputView extends SimpleInputView
        implements ISelectPickerFieldView
{
    protected MaterialEditText text;
    protected View loading;

    public SelectInputView(Context context) {
        super(context);
    }

    public SelectInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutRes() { return R.layout.view_input_select; }

    @Override
    public void showPlaceholder(CharSequence placeholder) {
        text.setPlaceholderText(placeholder);
    }

    @Override
    public void showLabel(CharSequence label) {
        text.setFloatingLabelText(label);
    }

    @Override
    public void setDelegate(final IFieldPickerDelegate delegate) {
        // The listener captures this delegate, and a later call replaces it. A null delegate, or a
        // disabled field, makes taps do nothing.
        text.setOnClickListener(view -> {
                        if (isEnabled() && delegate != null) {
                            delegate.openPicker();
                        }
                    }
        );
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);

        text = findViewById(R.id.text);
        loading = findViewById(R.id.loading);
    }

    @Override
    public void setSingleLineMode(boolean singleLine) {
        super.setSingleLineMode(singleLine);
        text.setSingleLine(singleLine);
        // The floating label is hidden whether singleLine is true or false.
        text.showFloatingLabel(false);
    }

    @Override
    public void showValue(String value) {
        text.setText(value, false);
    }

    @Override
    public void showLoadingState(boolean isLoading) {
        loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        text.setEnabled(enabled);
    }

    @Override
    public void showError(CharSequence error) {
        super.showError(error);
        // A null error only reaches super; the text keeps its INVALID state until showFieldState
        // sets another one.
        if (error != null) {
            text.setState(ValueState.INVALID);
        }
    }

    @Override
    public void clearValue() {
        // Unlike showValue, this uses the one-argument setText.
        text.setText(null);
    }

    @Override
    public void showFieldState(ValueState state) {
        text.setState(state);
    }

    @Override
    public void showLeftIcon(int drawable) {
        // Passing 0 as drawable removes the left icon, while the select_mark arrow always stays on
        // the right.
        text.setCompoundDrawablesWithIntrinsicBounds(
                drawable,
                0,
                R.drawable.select_mark,
                0
        );
    }
}
