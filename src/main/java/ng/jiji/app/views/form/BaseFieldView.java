/*
 * Base for form fields: a vertical LinearLayout holding a subclass-built input view with an error
 * TextView below it. The attribute metadata comes from XML styleable attributes, from a Filter, or
 * from server JSON. Validators come from XML flags or the JSON "validation" object, and
 * validateField runs them in order. Subclasses supply initFieldView, initValue, isFilled and
 * saveToJSON. The constructors taking attrs call readAttrs before initSubviews, so the XML title
 * and data type are already set when the subclass builds its view; the one-argument constructor
 * does not call readAttrs.
 */
package ng.jiji.app.views.form;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.common.entities.attrs.BaseAttribute;
import ng.jiji.app.model.filters.DataType;
import ng.jiji.app.model.filters.Filter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFieldView extends LinearLayout implements FieldView, IValidatedField {
	
	/**
	 * Message of the Required validator added for the XML "required" flag.
	 */
	static final String ERROR_REQUIRED 		= "This field is required";
	
	/**
	 * Key used by saveToJSON implementations and by matchesFilter.
	 */
	public String attrName;
	public State state;
	protected String attrTitle;
	protected DataType dataType;
	boolean isFilter = false;
	protected String attrUnit;
    /**
     * -1 until a Filter or JSON data sets it.
     */
    int attrId = -1;
    boolean enabled = true;
	
	TextView errorText;
	/**
	 * Null until the first validator is added; order matters because validateField stops at the
	 * first error.
	 */
	List<Validator> validation;

    /**
     * Notified by updateWithValue and by subclasses on user edits.
     */
    OnAttrValueChangedListener listener = null;
	
	public BaseFieldView(Context context) {
		super(context);
        initSubviews(context);
	}

	public BaseFieldView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttrs(context, attrs);
        initSubviews(context);
	}
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public BaseFieldView(Context context, AttributeSet attrs, int defStyle)
	{
        super(context, attrs, defStyle);
        readAttrs(context, attrs);
        initSubviews(context);
	}
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public BaseFieldView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
        readAttrs(context, attrs);
        initSubviews(context);
	}
	void addValidator(Validator validator)
	{
		// Replaces only the last validator of the same class. For example, a Required from XML
		// followed by a Required from JSON leaves only the JSON one, which goes to the end of the
		// list.
		if (validation != null)
		{
			// Remove the last validator of the same type. Some of them may come from XML attributes
			for (int i = validation.size() - 1; i >= 0; i--)
			{
				if (validator.getClass().equals(validation.get(i).getClass()))
				{
					validation.remove(i);
					break;
				}
			}
			
			validation.add(validator);
		}
		else
		{
			validation = new ArrayList<>();
			validation.add(validator);
		}
	}
	
	@Override
	public void setListener(OnAttrValueChangedListener aListener){
		listener = aListener;
	}

    /** A filter of today's generation is read as the first generation's filter (the same keys). */
    @Override
    public void initWithFilter(ng.jiji.app.common.entities.filters.Filter filter) {
        try {
            // The filter is converted through its JSON form; if parsing fails, the error is logged
            // and the field keeps its current setup.
            initWithFilter(new Filter(filter.getAsJSON()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void initWithFilter(Filter aFilter) {

        attrId = aFilter.attrId;
        attrName = aFilter.filterName;
        attrTitle = aFilter.attrName;
        dataType = aFilter.dataType;
        // The unit is cleared, since a Filter carries none.
        attrUnit = null;

        // A null filter value leaves the displayed value as it is.
        if (aFilter.value != null) {
            initValue(aFilter.value);
        }
    }

    /** The field's attribute as the fields of today's generation give it. */
    @Override
    public BaseAttribute getAttr() {
        // Built fresh on each call; the title serves as both label and hint.
        BaseAttribute attr = new BaseAttribute(null);
        attr.attrId = attrId;
        attr.attrName = attrName;
        attr.attrLabel = attr.attrHint = attrTitle;
        attr.attrUnit = attrUnit;
        if (dataType != null) {
            // Converted by constant name, so both DataType enums must share names, or valueOf
            // throws IllegalArgumentException.
            attr.dataType = ng.jiji.app.common.entities.filters.DataType.valueOf(dataType.name());
        }
        return attr;
    }

    @Override
    public void updateWithValue(Object value) {
        // The listener runs only after the new value is applied.
        initValue(value);
        if (listener != null) {
            listener.valueChanged(this);
        }
    }

    public boolean matchesFilter(Filter filter) {
        // attrName must be set, since equals is called on it.
        return attrId == filter.attrId && attrName.equals(filter.filterName);
    }
    public void initWithAttributeData(JSONObject data){
		// Each key is read in its own try, so a missing or bad key keeps that field's previous
		// value instead of aborting the rest.
		try {
			attrId = data.getInt("id");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			attrName = data.getString("name");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			attrTitle = data.getString("title");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			attrUnit = data.isNull("unit") ? null : data.getString("unit");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// A missing key or an unknown type name falls back to STR.
			switch (data.getString("data_type")) {
				case "int":
					dataType = DataType.INT;
					break;
                case "float":
                case "double":
                    dataType = DataType.FLOAT;
                    break;
                case "str":
                case "string":
					dataType = DataType.STR;
					break;
                case "bool":
                case "boolean":
                    dataType = DataType.BOOL;
                    break;
                case "date":
                    dataType = DataType.DATE;
                    break;
                default:
					dataType = DataType.STR;
					break;
			}
		} catch (Exception e) {
			dataType = DataType.STR;
		}
		// Each validator entry is parsed alone, so one bad entry is logged and skipped.
		if (!data.isNull("validation")) {
			try {
				JSONObject vldJSON = data.getJSONObject("validation");
				Iterator<String> vldNames = vldJSON.keys();
                while (vldNames.hasNext()) {
                    String key = vldNames.next();
                    try {
						JSONArray values = vldJSON.getJSONArray(key);
						Validator v = initValidator(key, values);
                        if (v != null) {
                            addValidator(v);
                        }
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
	}
	/**
	 * Names it does not know give null, which the caller ignores; length and value limits share
	 * the Min and Max validators.
	 */
	Validator initValidator(String name, JSONArray values) throws JSONException {
		Validator v = null;
		switch (name) {
            case "required": // Required field
				v = new Validator.Required(values);
				break;

            case "min_value": // Min lenth/value
            case "min_length":
                v = new Validator.Min(values);
				break;

            case "max_value": // Max length/value
            case "max_length":
                v = new Validator.Max(values);
				break;
			default:
				break;
		}
		return v;
	}
	protected void readAttrs(Context context, AttributeSet attrs) {
		TypedArray params = context.obtainStyledAttributes(attrs, R.styleable.BaseFieldView);
		try {	
            enabled = params.getBoolean(2, true);

			attrName = params.getString(0);
			attrTitle = params.getString(5);
			
			// The data type comes from the subclass, not from XML, and must be set before
			// initMinMax builds its messages.
			if (this instanceof FieldPrice || this instanceof FieldInteger || this instanceof FieldRangeSlider) dataType = DataType.INT;
			else if (this instanceof FieldFloat) dataType = DataType.FLOAT;
			else dataType = DataType.STR;
			
			// Validation
			boolean required = params.getBoolean(1, false);
			if (required) {
				if (validation == null) validation = new ArrayList<Validator>();
				validation.add(new Validator.Required(ERROR_REQUIRED));
			}
			// The defaults 0 and Integer.MAX_VALUE mean "no bound", so initMinMax adds nothing for
			// them.
			int min = params.getInt(3, 0);
			int max = params.getInt(4, Integer.MAX_VALUE);
			initMinMax(min, max);
		}
		finally {
			params.recycle();
		}
	}
	protected void initMinMax(int rMin, int rMax)
	{
		// Minimum
        if (rMin > 0) {
            // Numeric types get a value message and other types a length message; rMin 3 on a STR
            // field gives "...less then 3 characters long".
            String minError;
            switch (dataType) {
                case INT:
                case FLOAT:
                    minError = "This field can not be smaller then " + rMin;
                    break;
                default:
                    minError = "This field can not be less then " + rMin + " characters long";
                    break;
            }

            // Validators are appended directly here, unlike addValidator, so duplicates of the
            // same class are not removed.
            if (validation == null) validation = new ArrayList<Validator>();
            validation.add(new Validator.Min(minError, rMin));
        }

		// Maximum
        if (rMax < Integer.MAX_VALUE) {
            String maxError;
            switch (dataType) {
                case INT:
                case FLOAT:
                    maxError = "This field can not be larger then " + rMax;
                    break;
                default:
                    maxError = "This field can not be more then " + rMax + " characters long";
                    break;
            }
			
			if (validation == null) validation = new ArrayList<Validator>();
			validation.add(new Validator.Max(maxError, rMax));
		}
	}

	public abstract void initFieldView(Context context);
	/**
	 * The input view is added first, so the error text sits below it.
	 */
	public void initSubviews(Context context) {
		setOrientation(VERTICAL);
		setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		
		initFieldView(context);
		initErrorFieldView(context);
	}

	public void initErrorFieldView(Context context) {
		errorText = new TextView(context);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = (int) (10 * context.getResources().getDisplayMetrics().density);
		errorText.setLayoutParams(lp);
		errorText.setVisibility(View.GONE);
		errorText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		errorText.setTextColor(getResources().getColor(R.color.jiji_redbutton));
		errorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.post_ad_error_size));
		addView(errorText);
	}
	
	public abstract boolean isFilled();

	@Override
	public abstract void initValue(Object value);
	
	@Override
	public void setState(State newState)
	{
		state = newState;
	}
	@Override
	public void setErrorText(String text)
	{
		// Null or empty text hides the error view so it takes no space.
		if (text != null && !text.isEmpty()) errorText.setVisibility(View.VISIBLE);
		else errorText.setVisibility(View.GONE);
		errorText.setText(text);
	}

	protected void setOkStateIfOk()
	{
		// A quiet check: a failing field shows as UNCHECKED rather than ERROR, and a passing one
		// as OK.
		State newState = (validateField(true) == State.ERROR) ? State.UNCHECKED : State.OK;
		setState(newState);
	}
	@Override
	public State validateField(boolean silent)
	{
		if (validation != null && validation.size() != 0)
		{		
			for (Validator validator : validation)
			{
				State res = validator.validate(this, silent);
				if (res == State.ERROR) return State.ERROR;
			}
			// When every validator passes, a non-silent check clears the error text and returns
			// OK; a silent one returns UNCHECKED.
			if (!silent) setErrorText(null);
			return silent ? State.UNCHECKED : State.OK;
		}
		else return (!silent && validationAmount() > 0) ? State.OK : State.UNCHECKED;
	}

    /**
     * Used by validateField when the field has no validators; 0 by default.
     */
	public long validationAmount() {
        return 0;
    }

    @Override
	public String attrName() {
		return attrName;
	}
	@Override
	public abstract void saveToJSON(JSONObject result);

	@Override
	public State getState()
	{
		return state;
	}
    @Override
    public boolean saveFilterValue(JSONObject filters) {
        saveToJSON(filters);
        // Reports success whatever saveToJSON wrote.
        return true;
    }

    @Override
	public void clear() {}
}
