/*
 * A text field for decimal numbers in a form. initFieldView builds the EditTextFocusHandled stored
 * in text and adds it to this layout, so every other method needs it to have run first. Each edit
 * goes through the TextWatcher to setOkStateIfOk. Focus changes arrive in focusChanged. setState
 * shows the resulting state as an icon and a border colour. The entered value is read three ways:
 * validationAmount gives it as a whole number, isFilled tells whether it is non-negative, and
 * saveToJSON writes or removes it under attrName.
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

public class FieldFloat extends BaseFieldView implements ng.jiji.views.edittext.FocusHandler {
    EditTextFocusHandled text;

    public FieldFloat(Context context) {
        super(context);
    }

    public FieldFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FieldFloat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FieldFloat(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initWithAttributeData(JSONObject attribute) {
        super.initWithAttributeData(attribute);
        // The hint is the title plus the unit, for example "Area, sqm", or just the title when
        // there is no unit, or empty when there is no title. It is rebuilt after the super call so
        // that it uses the title and unit as they are after that call.
        text.setHint(attrTitle != null ? attrTitle + (attrUnit != null ? ", " + attrUnit : "") : "");
        setState(State.UNCHECKED);
    }

    @Override
    public void initValue(Object value) {
        // A non-String value is shown through toString, so a Double 12.5 appears as "12.5".
        text.setText(value == null ? "" : (value instanceof String ? (String)value : value.toString()));
    }

    @Override
    public void initFieldView(Context context) {
        text = new EditTextFocusHandled(context);
        text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        text.setBackgroundResource(R.drawable.field_border_normal);
        // This converts 8dp to pixels: at density 2.0 it gives 16px, used for the padding and for
        // the gap next to the state icon.
        int padding = (int)(8 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setCompoundDrawablePadding(padding);
        text.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        text.setImeOptions(EditorInfo.IME_ACTION_DONE);
        text.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
        text.setGravity(Gravity.TOP | Gravity.LEFT);
        // setAllCaps is only called on API 14 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            text.setAllCaps(false);
        text.setTextColor(getResources().getColor(R.color.jiji_text));
        text.setHintTextColor(getResources().getColor(R.color.jiji_silvertext));
        // getDimensionPixelSize already returns pixels, so the unit is PX to keep the size from
        // being scaled a second time.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.form_edit_text_size));
        text.setFocusListener(this);

        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-evaluates the state, so the icon and border follow the typing.
                setOkStateIfOk();
            }
        });

        text.setHint(attrTitle != null ? attrTitle + (attrUnit != null ? ", " + attrUnit : "") : "");

        addView(text);
    }

    /**
     * Commas are treated as thousands separators and the fraction is dropped: "1,234.9" gives 1234
     * and "-2.7" gives -2. Empty or unparseable text gives 0.
     */
    @Override
    public long validationAmount() {
        long l = 0;
        String s = text.getText().toString();
        if (s != null && !s.isEmpty()) {
            s = s.trim().replace(",", "");
            if (!s.isEmpty()) {
                try {
                    l = (long)(Double.parseDouble(s));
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
            if (s != null && !s.isEmpty()) {
                s = s.trim().replace(",", "");
                if (!s.isEmpty()) {
                    // Only a parseable number of zero or more counts as filled: "0" is true, while
                    // "-1" and "abc" are false.
                    return Double.parseDouble(s) >= 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void saveToJSON(JSONObject result) {
        // The -1 start value stands for "no value". Empty text, text Double.parseDouble rejects
        // and negative numbers all lead to removing the key instead of writing it.
        double val = -1;
        try {
            val = Double.parseDouble(text.getText().toString());
        } catch (Exception e) {}
        try {
            if (val < 0)
                result.remove(attrName);
            else
                result.put(attrName, val);
        } catch (Exception e) {}
    }

    @Override
    public void focusChanged(boolean hasFocus) {
        // Gaining focus clears the error message and re-checks quietly. Losing focus runs the full
        // validateField(false) and applies its result.
        if (hasFocus) {
            setErrorText(null);
            setOkStateIfOk();
        } else {
            setState(validateField(false));
        }
    }

    @Override
    protected void setOkStateIfOk() {
        // When there are validation rules, the base class decides. Without rules, empty text is
        // treated as neutral (UNCHECKED, with no error) rather than passed to the base check.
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
    public void setState(State newState) {
        // A state equal to the current one is ignored, so the drawables are not reset on every
        // keystroke. super.setState is called before the visuals change.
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
