/*
 * A LinearLayout that inflates the subclass layout into itself and holds a BaseAttribute: name,
 * label, hint, data type and validators. It turns that attribute's validators into a field State.
 * The XML constructors run readAttrs before initSubviews, so the enabled flag, title and rules are
 * in place when subclasses bind their views. Values come in through initValue, directly, through
 * updateWithValue (which also notifies the listener) or through initWithFilter. They go out
 * through saveToJSON and saveFilterValue. Subclasses supply the layout, isFilled, initValue and
 * saveToJSON, and override validationAmount for the number and length rules.
 */
package ng.jiji.app.views.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import ng.jiji.app.R;
import ng.jiji.app.common.entities.attrs.BaseAttribute;
import ng.jiji.app.common.entities.filters.DataType;
import ng.jiji.app.common.entities.filters.Filter;

import org.json.JSONObject;

/**
 * Base of the form and filter fields described by an attribute: the field inflates its own layout
 * (layoutRes), takes its attribute from XML, from the server's attribute JSON or from a search
 * filter, checks its value with the attribute's validators and shows the error under itself.
 */
public abstract class BaseFieldViewAttr extends LinearLayout implements FieldView, IValidatedField {

    /**
     * Message of the Required rule added when the XML tag sets field_required.
     */
    static final String ERROR_REQUIRED = "This field is required";

    /** Never null: a field built from code starts with an empty attribute. */
    public BaseAttribute attr = new BaseAttribute(null);
    /**
     * Null until the first setState, so a subclass setState that skips an unchanged state still
     * runs on its first call.
     */
    public State state;
    /**
     * Set by FieldCheckboxAttr.initWithFilter; while it is set, subclass setState stores the state
     * but shows no mark.
     */
    boolean isFilter = false;
    /**
     * Read from XML before initSubviews, where subclasses use it to disable their input.
     */
    boolean enabled = true;
    /** Set by fields that show no valid/invalid mark (sort order, static selects). */
    boolean hideState = false;
    /**
     * Set by setShortFilterView; subclasses switch their input to the short look there.
     */
    boolean isShortFilterView = false;
    /**
     * Set by setSingleLine; subclasses apply it to their input.
     */
    boolean singleLine = false;

    /**
     * Notified by updateWithValue and by subclasses on user edits; null means nobody is notified.
     */
    OnAttrValueChangedListener listener = null;
    /**
     * A layout without error_text leaves this null, and setErrorText then does nothing.
     */
    TextView errorText;

    public BaseFieldViewAttr(Context context) {
        super(context);
        // Fields built in code skip readAttrs, so they start with the default attribute and no
        // validators.
        initSubviews(context);
    }

    public BaseFieldViewAttr(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttrs(context, attrs);
        // readAttrs runs first, so initSubviews sees the name, title and enabled flag from XML.
        initSubviews(context);
    }

    public BaseFieldViewAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttrs(context, attrs);
        initSubviews(context);
    }

    /** The layout the field inflates into itself. */
    protected abstract int layoutRes();

    public abstract boolean isFilled();

    /**
     * Runs from the constructor, so subclass field initializers have not run yet; subclasses bind
     * their views after calling this.
     */
    public void initSubviews(Context context) {
        setOrientation(VERTICAL);
        // attachToRoot true puts the inflated views inside this LinearLayout.
        LayoutInflater.from(context).inflate(layoutRes(), this, true);
        // The error line starts hidden, and setErrorText shows it only for non-empty text.
        errorText = findViewById(R.id.error_text);
        if (errorText != null) {
            errorText.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the BaseFieldView attributes of the XML tag: name, title, enabled, required and the
     * min/max limits.
     */
    protected void readAttrs(Context context, AttributeSet attrs) {
        TypedArray params = context.obtainStyledAttributes(attrs, R.styleable.BaseFieldView);
        try {
            // Defaults to true when the XML tag leaves it out.
            enabled = params.getBoolean(R.styleable.BaseFieldView_field_enabled, true);
            String name = params.getString(R.styleable.BaseFieldView_field_name);
            if (name != null) {
                attr.attrName = name;
            }
            String title = params.getString(R.styleable.BaseFieldView_field_title);
            if (title != null) {
                // One title fills both the hint and the label.
                attr.attrHint = title;
                attr.attrLabel = title;
            }
            // The Required rule is added only when the flag is true; false adds nothing.
            if (params.getBoolean(R.styleable.BaseFieldView_field_required, false)) {
                addValidator(new Validator.Required(ERROR_REQUIRED));
            }
            // The defaults 0 and Integer.MAX_VALUE are the "no limit" values that initMinMax
            // skips, so a tag without min or max adds no rule.
            initMinMax(params.getInt(R.styleable.BaseFieldView_field_min, 0),
                    params.getInt(R.styleable.BaseFieldView_field_max, Integer.MAX_VALUE));
        } finally {
            // finally recycles the TypedArray even if reading throws.
            params.recycle();
        }
    }

    /**
     * A limit of 0 (min) or Integer.MAX_VALUE (max) means none; numbers are checked by value,
     * texts by length.
     */
    protected void initMinMax(int min, int max) {
        // The data type picks only the wording of the message; the limit goes to the rule
        // unchanged.
        boolean numeric = attr.dataType == DataType.INT || attr.dataType == DataType.FLOAT;
        // For example, min 3 on a text attribute adds a Min rule with the "3 characters long"
        // message.
        if (min > 0) {
            addValidator(new Validator.Min(numeric
                    ? "This field can not be smaller then " + min
                    : "This field can not be less then " + min + " characters long", min));
        }
        // A max equal to Integer.MAX_VALUE adds no rule, so it cannot serve as a real limit.
        if (max < Integer.MAX_VALUE) {
            addValidator(new Validator.Max(numeric
                    ? "This field can not be larger then " + max
                    : "This field can not be more then " + max + " characters long", max));
        }
    }

    /** A validator replaces the attribute's last one of the same kind. */
    void addValidator(Validator validator) {
        if (attr.validation == null) {
            attr.validation = new ArrayList<>();
        }
        // Walks back from the end and removes at most one rule of exactly the same class, then
        // adds the new rule at the end; e.g. [Required, Min(3)] plus Min(5) gives [Required,
        // Min(5)].
        for (int i = attr.validation.size() - 1; i >= 0; i--) {
            if (validator.getClass().equals(attr.validation.get(i).getClass())) {
                attr.validation.remove(i);
                break;
            }
        }
        attr.validation.add(validator);
    }

    /** The attribute is read anew from the server's JSON (id, name, title, unit, type, rules). */
    public void initWithAttributeData(JSONObject data) {
        // Replaces the whole attribute object, so validators and names set on the old one are no
        // longer seen.
        attr = new BaseAttribute(data);
    }

    @Override
    public void initWithFilter(Filter filter) {
        // Only these members change; the validators kept so far stay.
        attr.attrId = filter.attrId;
        attr.attrName = filter.filterName;
        // The filter's filterName becomes the key used in the JSON, while its attrName is the text
        // shown.
        attr.attrHint = filter.attrName;
        attr.attrLabel = filter.attrName;
        attr.attrUnit = null;
        // A filter without a data type keeps the attribute's current one.
        if (filter.dataType != null) {
            attr.dataType = filter.dataType;
        }
        // A null filter value leaves the field's current value as it is.
        if (filter.value != null) {
            initValue(filter.value);
        }
    }

    /** The field shows that filter: the same attribute id and filter name. */
    public boolean matchesFilter(Filter filter) {
        // A null attrName never matches.
        return attr.attrId == filter.attrId && attr.attrName != null && attr.attrName.equals(filter.filterName);
    }

    @Override
    public BaseAttribute getAttr() {
        return attr;
    }

    @Override
    public String attrName() {
        return attr.attrName;
    }

    @Override
    public void setListener(OnAttrValueChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void updateWithValue(Object value) {
        // initValue runs first, so the listener reads the new value.
        initValue(value);
        if (listener != null) {
            listener.valueChanged(this);
        }
    }

    /** Short view: the compact look of a field in the quick filters bar. */
    public void setShortFilterView(boolean value) {
        isShortFilterView = value;
    }

    public void setSingleLine(boolean single) {
        singleLine = single;
    }

    @Override
    public void setState(State newState) {
        // With hideState set, only ERROR shows: OK and UNCHECKED are both stored as UNCHECKED.
        state = hideState && newState != State.ERROR ? State.UNCHECKED : newState;
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public void setErrorText(String text) {
        if (errorText == null) {
            return;
        }
        // Null or empty text hides the line.
        errorText.setVisibility(text != null && !text.isEmpty() ? View.VISIBLE : View.GONE);
        errorText.setText(text);
    }

    /** A field that passes a silent check shows the valid state, otherwise none. */
    protected void setOkStateIfOk() {
        // validateField(true) returns UNCHECKED on a pass, so this maps a pass to OK and a failure
        // to UNCHECKED rather than ERROR.
        setState(validateField(true) == State.ERROR ? State.UNCHECKED : State.OK);
    }

    /**
     * Stops at the first failing rule; a silent pass reports UNCHECKED, so no valid mark shows
     * before the user has touched the field.
     */
    @Override
    public State validateField(boolean silent) {
        if (attr.validation != null && !attr.validation.isEmpty()) {
            for (Validator validator : attr.validation) {
                // Rules run in list order, which is the order addValidator appended them.
                if (validator.validate(this, silent) == State.ERROR) {
                    return State.ERROR;
                }
            }
            // A loud pass clears any earlier error text.
            if (!silent) {
                setErrorText(null);
            }
            return silent ? State.UNCHECKED : State.OK;
        }
        // With no rules, a loud check gives OK only when validationAmount is above 0: a text field
        // holding "abc" (3) is OK, an empty one stays UNCHECKED.
        return (!silent && validationAmount() > 0) ? State.OK : State.UNCHECKED;
    }

    /** Empties the field: it takes no value. */
    @Override
    public void clear() {
        // Each subclass's initValue decides what null means for it.
        initValue(null);
    }

    /** Used by the Min/Max rules; 0 by default. */
    @Override
    public long validationAmount() {
        // Base fields have no amount, so with no rules a loud check gives UNCHECKED.
        return 0;
    }

    /**
     * Writes the value like saveToJSON; false when the value would fail its rules.
     */
    @Override
    public boolean saveFilterValue(JSONObject dest) {
        // The value is written before the check, so dest holds it even when false is returned.
        saveToJSON(dest);
        return validateField(true) != State.ERROR;
    }
}
