/*
 * A text field for whole numbers in a form, built like the decimal field. initFieldView creates
 * text, and the other methods use it. Edits trigger setOkStateIfOk, focus changes trigger
 * validation, and setState updates the icon and border. Reading the value removes commas and dots
 * before Long.parseLong, so validationAmount, isFilled and saveToJSON all read the same digits.
 * saveToJSON writes the number under attrName, or removes the key when there is no valid
 * non-negative value.
 */
package ng.jiji.app.views.form;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import ng.jiji.app.R;
import ng.jiji.app.views.extra.EditTextFocusHandled;

import org.json.JSONObject;

public class FieldInteger extends BaseFieldView implements ng.jiji.views.edittext.FocusHandler {
    /**
     * The numeric edit box; it is null until initFieldView runs.
     */
    EditTextFocusHandled text;

    public FieldInteger(Context context) {
        super(context);
    }

    public FieldInteger(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FieldInteger(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FieldInteger(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initWithAttributeData(JSONObject attribute) {
        super.initWithAttributeData(attribute);
        // The hint is "title, unit", for example "Rooms, pcs", or the title alone, or empty when
        // there is no title. It is rebuilt after the super call so that it uses the title and unit
        // as they stand then.
        text.setHint(attrTitle != null ? attrTitle + (attrUnit != null ? ", " + attrUnit : "") : "");
        // This starts the field in the neutral state. setState does nothing when the state is
        // already UNCHECKED.
        setState(State.UNCHECKED);
    }

    @Override
    public void initFieldView(Context context) {
        text = new EditTextFocusHandled(context);
        text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        text.setBackgroundResource(R.drawable.field_border_normal);
        // This is 8dp in pixels; at density 3.0 it is 24px.
        int padding = (int)(8 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setCompoundDrawablePadding(padding);
        // The keyboard is digits only, with no decimal point.
        text.setInputType(InputType.TYPE_CLASS_NUMBER);
        text.setImeOptions(EditorInfo.IME_ACTION_DONE);
        text.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
        text.setGravity(Gravity.TOP | Gravity.LEFT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            text.setAllCaps(false);
        text.setTextColor(getResources().getColor(R.color.jiji_text));
        text.setHintTextColor(getResources().getColor(R.color.jiji_silvertext));
        // The size is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled again.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.form_edit_text_size));
        text.setFocusListener(this);

        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // The state is re-checked after every change to the text.
                setOkStateIfOk();
            }
        });

        text.setHint(attrTitle != null ? attrTitle + (attrUnit != null ? ", " + attrUnit : "") : "");

        addView(text);
    }

    @Override
    public long validationAmount() {
        long l = 0;
        String s = text.getText().toString();
        if (!s.isEmpty()) {
            // Both commas and dots are removed, so "1,000" gives 1000 and "1.5" gives 15. A result
            // too long for a long fails to parse, leaving 0.
            s = s.trim().replace(",", "").replace(".", "");
            if (!s.isEmpty()) {
                try {
                    l = Long.parseLong(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return l;
    }

    @Override
    public boolean isFilled() {
        try {
            String s = text.getText().toString();
            if (!s.isEmpty()) {
                s = s.trim().replace(",", "").replace(".", "");
                if (!s.isEmpty()) {
                    // Only a non-negative long counts as filled: "0" is true, "-3" is false, and
                    // text that is empty or unparseable is false.
                    return Long.parseLong(s) >= 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void saveToJSON(JSONObject result) {
        // The -1 sentinel marks "no value". Parsing uses the same comma and dot stripping as
        // validationAmount, and a failed parse or a negative result removes the key.
        long val = -1;
        try {
            val = Long.parseLong(text.getText().toString().trim().replace(",", "").replace(".", ""));
        } catch (Exception e) {}
        if (val < 0) {
            try {
                result.remove(attrName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                result.put(attrName, val);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initValue(Object value) {
        // A null value clears the text. Any other object is shown through toString, so Integer 42
        // becomes "42".
        text.setText(value == null ? "" : (value instanceof String ? (String)value : value.toString()));
    }

    @Override
    protected void setOkStateIfOk() {
        // Rules present means the base class decides. Without rules, empty text resets to
        // UNCHECKED and clears the error instead of being judged.
        if (validation != null && validation.size() > 0) {
            super.setOkStateIfOk();
        } else {
            CharSequence s = text.getText();
            if (s == null || s.length() == 0) {
                setErrorText(null);
                setState(State.UNCHECKED);
            } else {
                super.setOkStateIfOk();
            }
        }
    }

    @Override
    public void focusChanged(boolean hasFocus) {
        // With focus, the error is hidden while the user types. On leaving the field,
        // validateField(false) sets the final state.
        if (hasFocus) {
            setErrorText(null);
            setOkStateIfOk();
        } else {
            setState(validateField(false));
        }
    }

    @Override
    public void setState(State newState) {
        // Repeating the current state is a no-op. Otherwise the base state is updated and the
        // matching icon and border are applied.
        if (state != newState) {
            super.setState(newState);
            switch (newState) {
                case OK:
                    text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.state_ok, 0, 0, 0);
                    text.setBackgroundResource(R.drawable.field_border_correct);
                    break;
                case ERROR:
                    text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.state_error, 0, 0, 0);
                    text.setBackgroundResource(R.drawable.field_border_error);
                    break;
                case UNCHECKED:
                    text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.state_unchecked, 0, 0, 0);
                    text.setBackgroundResource(R.drawable.field_border_normal);
                    break;
            }
        }
    }
}
