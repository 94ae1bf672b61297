/*
 * A select field that cannot be typed into: a non-focusable MaterialEditText shows the "name" of
 * the JSON object given to initValue. Click listeners set on the field are also put on that text.
 * isFilled and the OK/UNCHECKED state follow from whether that name is non-empty. The state is
 * mirrored onto the text's ValueState unless the field is a filter or hides its state, and
 * saveToJSON writes nothing.
 */
package ng.jiji.app.views.form;

import android.content.Context;
import android.util.AttributeSet;

import ng.jiji.app.R;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.edittext.MaterialEditText;
import ng.jiji.views.fields.ValueState;

import org.json.JSONObject;

/**
 * Shows a value chosen elsewhere (a region or a category, given as its JSON); a tap goes to the
 * click listener set on the field, which opens the picker. Nothing is written to JSON.
 */
public class FieldCachedSelectAttr extends BaseFieldViewAttr {

    MaterialEditText text;
    /** The JSON last given, so it can be set again by updateWithValue. */
    private JSONObject value;

    public FieldCachedSelectAttr(Context context) {
        super(context);
    }

    public FieldCachedSelectAttr(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FieldCachedSelectAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_select;
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);
        text = findViewById(R.id.text);
        // Not focusable, so the text cannot be edited and taps go to its click listener.
        text.setFocusable(false);
        // Built from the attribute as it is when the views bind, so a later initWithAttributeData
        // or initWithFilter leaves it unchanged; e.g. hint "Region" gives "Please, choose region".
        text.setPlaceholderText("Please, choose " + (attr.attrHint == null ? "" : attr.attrHint.toLowerCase()));
        text.setFloatingLabelText(attr.attrLabel);
        if (!enabled) text.setEnabled(false);
    }

    /**
     * Taps on the text go to the listener as taps on this field, so it sees the field's id.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // The wrapper reports the field itself to the listener instead of the inner text; null
        // removes both listeners.
        text.setOnClickListener(l == null ? null : v -> l.onClick(this));
    }

    @Override
    public boolean isFilled() {
        // An object with an empty or absent "name" counts as empty.
        return value != null && !JSON.optString(value, "name", "").isEmpty();
    }

    /**
     * Takes a JSON object with a "name"; anything else (null included) empties the field.
     */
    @Override
    public void initValue(Object newValue) {
        // Anything other than a JSONObject, null included, clears the stored value.
        value = newValue instanceof JSONObject ? (JSONObject) newValue : null;
        String name = value == null ? "" : JSON.optString(value, "name", "");
        // The name is rendered as HTML through TextUtils.html; an empty name sets null text.
        text.setText(name.isEmpty() ? null : TextUtils.html(name));
        // A non-empty name always counts as OK, since no rule is checked here.
        setState(name.isEmpty() ? State.UNCHECKED : State.OK);
    }

    @Override
    public void saveToJSON(JSONObject dest) {
        // the value is sent by the page that picked it
    }

    @Override
    public void setState(State newState) {
        // A repeated state returns early, so the text view is touched only on a change.
        if (state == newState) return;
        super.setState(newState);
        // The state is already stored by super; filter fields and fields that hide their state
        // skip only the visual mark.
        if (isFilter || hideState) return;
        switch (state) {
            case OK:
                text.setState(ValueState.OK);
                break;
            case ERROR:
                text.setState(ValueState.INVALID);
                break;
            default:
                text.setState(ValueState.UNKNOWN);
                break;
        }
    }

    @Override
    public void setSingleLine(boolean single) {
        super.setSingleLine(single);
        text.setSingleLine(single);
        // Unlike FieldTextAttr, the floating label is hidden for either setting.
        text.showFloatingLabel(false);
    }

    @Override
    public void setShortFilterView(boolean shortView) {
        super.setShortFilterView(shortView);
        // Only true changes the look of the text.
        if (shortView) text.setShortFilterView();
    }
}
