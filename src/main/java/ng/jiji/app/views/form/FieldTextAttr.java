/*
 * A single-line text field on BaseFieldViewAttr. getValue trims the input, and isFilled,
 * validationAmount and saveToJSON all use that trimmed value. Every edit notifies the listener,
 * and focus changes drive validation through focusChanged. setState mirrors the field state onto
 * the input's ValueState and error line unless the field is a filter or hides its state.
 * FieldTextAreaAttr builds on it.
 */
package ng.jiji.app.views.form;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import ng.jiji.app.R;
import ng.jiji.views.edittext.FocusHandler;
import ng.jiji.views.edittext.MaterialEditTextFocusHandled;
import ng.jiji.views.fields.ValueState;

import org.json.JSONObject;

/**
 * Text field of an attribute: the trimmed text is its value, checked by the attribute's rules
 * when the field loses focus.
 */
public class FieldTextAttr extends BaseFieldViewAttr implements IStringValueField, FocusHandler {

    MaterialEditTextFocusHandled text;

    public FieldTextAttr(Context context) {
        super(context);
    }

    public FieldTextAttr(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FieldTextAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_text;
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);
        text = findViewById(R.id.text);
        // The label and hint come from the attribute as it is when the views bind; setLabel and
        // setHint change them later.
        text.setFloatingLabelText(attr.attrLabel);
        text.setPlaceholderText(attr.attrHint);
        text.setFocusListener(this);
        // Every edit, including setText from initValue, notifies the listener.
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) listener.valueChanged(FieldTextAttr.this);
            }
        });
        if (!enabled) text.setEnabled(false);
    }

    @Override
    public String getValue() {
        CharSequence s = text.getText();
        // Null text reads as empty; e.g. "  abc " gives "abc".
        return s == null ? "" : s.toString().trim();
    }

    @Override
    public boolean isFilled() {
        return !getValue().isEmpty();
    }

    /** The trimmed length, so surrounding spaces do not reach a minimum length. */
    @Override
    public long validationAmount() {
        return getValue().length();
    }

    /** An empty value leaves the field neutral, so a blank prefilled field shows no error. */
    @Override
    public void initValue(Object value) {
        // Any object's toString is used, e.g. the number 42 shows as "42".
        if (value == null || value.toString().isEmpty()) {
            text.setText("");
            setState(State.UNCHECKED);
        } else {
            text.setText(value.toString());
            // A filled value shows OK only if it passes the silent check; otherwise the field
            // stays neutral instead of showing an error.
            setOkStateIfOk();
        }
    }

    /** A blank value removes the key, so blank fields are left out of the JSON. */
    @Override
    public void saveToJSON(JSONObject dest) {
        try {
            String v = getValue();
            // Exceptions from the JSON write are printed and swallowed.
            if (v.isEmpty()) dest.remove(attr.attrName);
            else dest.put(attr.attrName, v);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Gaining focus clears the error; leaving the field checks it and shows the result. */
    @Override
    public void focusChanged(boolean hasFocus) {
        if (hasFocus) {
            // The error line clears on focus, so it does not show while the user types.
            setErrorText(null);
            // While the field has focus it never shows ERROR; a passing value shows OK.
            setOkStateIfOk();
        } else {
            // A loud check: a pass with rules gives OK and clears the error text, a failure gives
            // ERROR.
            setState(validateField(false));
        }
    }

    @Override
    public void setState(State newState) {
        // A repeated state returns early, so the input is updated only on a change.
        if (state == newState) return;
        super.setState(newState);
        // The state is already stored by super; filter fields and fields that hide their state
        // skip the visual mark.
        if (isFilter || hideState) return;
        switch (state) {
            case OK:
                setErrorText(null);
                text.setState(ValueState.OK);
                break;
            case ERROR:
                // ERROR leaves the error line as it is.
                text.setState(ValueState.INVALID);
                break;
            default:
                setErrorText(null);
                text.setState(ValueState.UNKNOWN);
                break;
        }
    }

    /** The field's hint, set after it is made (e.g. numbered when a page holds several). */
    public void setHint(String hint) {
        attr.attrHint = hint;
        // Kept in the attribute too, so later reads of attrHint see the new hint.
        text.setPlaceholderText(hint);
    }

    /** The field's label, set after it is made. */
    public void setLabel(String label) {
        attr.attrLabel = label;
        text.setFloatingLabelText(label);
    }

    @Override
    public void setSingleLine(boolean single) {
        super.setSingleLine(single);
        text.setSingleLine(single);
        // The floating label shows only in multi-line mode.
        text.showFloatingLabel(!single);
    }

    @Override
    public void setShortFilterView(boolean shortView) {
        super.setShortFilterView(shortView);
        // Only true changes the look of the input.
        if (shortView) text.setShortFilterView();
    }
}
