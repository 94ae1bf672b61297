/*
 * A checkbox field whose value is the box's checked state. Each change of the box, from the user
 * or from initValue, goes to the listener. The label follows attr.attrLabel after each re-init.
 * saveToJSON writes a boolean under attr.attrName, but a filter drops the key while the box is
 * unchecked.
 */
package ng.jiji.app.views.form;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import ng.jiji.app.R;

import org.json.JSONObject;

/**
 * Yes/no field of an attribute; unchecked is a valid value, so it always counts as filled.
 */
public class FieldCheckboxAttr extends BaseFieldViewAttr {

    CheckBox checkBox;

    public FieldCheckboxAttr(Context context) {
        super(context);
    }

    public FieldCheckboxAttr(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FieldCheckboxAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_checkbox;
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);
        checkBox = findViewById(R.id.checkbox);
        checkBox.setText(attr.attrLabel);
        // The listener fires whenever the checked state changes, so initValue and clear also
        // notify it.
        checkBox.setOnCheckedChangeListener((button, checked) -> {
            if (listener != null) listener.valueChanged(this);
        });
        if (!enabled) checkBox.setEnabled(false);
        // Set once here, since an unchecked box is valid too.
        setState(State.OK);
    }

    @Override
    public void initWithAttributeData(JSONObject data) {
        super.initWithAttributeData(data);
        checkBox.setText(attr.attrLabel);
    }

    @Override
    public void initWithFilter(ng.jiji.app.common.entities.filters.Filter filter) {
        // Set before super; saveToJSON reads it later to drop an unchecked box.
        isFilter = true;
        super.initWithFilter(filter);
        checkBox.setText(attr.attrLabel);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setHint(CharSequence hint) {
        checkBox.setText(hint);
    }

    @Override
    public boolean isFilled() {
        return true;
    }

    /** Only a Boolean (or its text) sets the box; anything else unchecks it. */
    @Override
    public void initValue(Object value) {
        // For example "true" or "TRUE" checks it, while null turns into the text "null" and
        // unchecks it.
        checkBox.setChecked(value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value)));
    }

    /** In a search only a ticked box filters; a form always sends its value. */
    @Override
    public void saveToJSON(JSONObject dest) {
        try {
            // In a filter an unchecked box removes the key, so no false is sent; exceptions from
            // the JSON write are printed and swallowed.
            if (isFilter && !checkBox.isChecked()) dest.remove(attr.attrName);
            else dest.put(attr.attrName, checkBox.isChecked());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
