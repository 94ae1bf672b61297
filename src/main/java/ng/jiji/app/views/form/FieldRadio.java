/*
 * Shows a JSON list of [id, label] pairs as a titled radio group and reports the id picked.
 * Options come from the attribute's "values", or are fetched through Api.attributeValues whenever
 * a parent field's value changes, and addRadioButtonsForValues rebuilds the buttons each time.
 * Each button's view id is its index in values, which onCheckedChanged uses to find the chosen
 * pair; its id then goes to child fields registered through addListener and to the form listener.
 * initialValue holds a preselected id, which saveToJSON falls back to when nothing is chosen.
 */
package ng.jiji.app.views.form;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONArray;
import org.json.JSONObject;

public class FieldRadio extends BaseFieldView implements ParentFieldView, OnParentValueChangedListener, RadioGroup.OnCheckedChangeListener {
	
	/**
	 * Each entry is [id, label]; chosen holds one of these entries.
	 */
	JSONArray values;
	JSONArray chosen;
	/**
	 * -1 means no parent value has been received yet.
	 */
	int parentValue = -1;
	/**
	 * Id to preselect; 0 or below means none.
	 */
	int initialValue = -1;

	TextView title;
	RadioGroup group;
	
	private Set<OnParentValueChangedListener> onValueChangedListeners;

	
	
	
	public FieldRadio(Context context) {
		super(context);
	}

	public FieldRadio(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FieldRadio(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FieldRadio(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	
	
	@Override
	public void initValue(Object value) {
		try {
			// An unparsable value leaves initialValue as it was.
			this.initialValue = Integer.parseInt(value.toString());
		} catch ( Exception e ) { e.printStackTrace(); }
		// Searches from the end, so with duplicate ids the last entry wins; if values is not
		// loaded yet, the matching button gets checked when the buttons are built.
		if ( values != null && this.initialValue > 0 ) {
			for ( int i = values.length() - 1; i >= 0; i-- ) {
				try {
					if ( values.getJSONArray(i).getInt(0) == this.initialValue ) {
						this.chosen = values.getJSONArray(i);
						break;
					}
				} catch ( Exception e ) { e.printStackTrace(); }
			}
		}
	}
	
	
	@Override
	public boolean isFilled() {
		return chosen != null;
	}
	
	@Override
	public void initWithAttributeData(JSONObject fieldData) {
		super.initWithAttributeData(fieldData);
		// Reset so that the next parent value differs from it and triggers a fetch.
		this.parentValue = -1;
		try {
			values = !fieldData.isNull("values") ? fieldData.getJSONArray("values") : null;
			addRadioButtonsForValues(getContext());
		} catch (Exception e) { e.printStackTrace(); }
		title.setText(attrTitle == null ? "" : attrTitle);
	}

	@Override
	public void initFieldView(Context context) {
		title = new TextView(context);
		title.setGravity(Gravity.LEFT | Gravity.TOP);
		title.setTextColor(getResources().getColor(R.color.jiji_text));
		title.setHintTextColor(getResources().getColor(R.color.jiji_silvertext));
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.form_edit_text_area_size));
		title.setText("");
		title.setTypeface(null, Typeface.BOLD);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		p.leftMargin = (int)(8 * context.getResources().getDisplayMetrics().density);
		title.setLayoutParams(p);
		addView(title);

		group = new RadioGroup(context);
		p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		group.setLayoutParams(p);
		group.setBackgroundResource(R.drawable.select_field_border_normal);
		final int P = (int) (4 * context.getResources().getDisplayMetrics().density);
		group.setPadding(P, P, P, P);
		group.setGravity(Gravity.TOP | Gravity.LEFT);
		addView(group);
		group.setOnCheckedChangeListener(this);
	}
	
	

	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		try {
			// The button id is its index in values, e.g. the third button has id 2 and maps to
			// values[2].
			this.chosen = values.getJSONArray(checkedId);
		} catch (Exception e) { e.printStackTrace(); return ; }
		try {
			valueChanged(chosen.getInt(0));
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	void addRadioButtonsForValues(Context context) {
		group.removeAllViews();
		if ( values == null ) return ;
		// With no preselection the first option's id is used, so the first button starts checked.
		if ( this.initialValue <= 0 && values.length() > 0 ) {
			try {
				this.initialValue = values.getJSONArray(0).getInt(0);
			} catch ( Exception e ) { e.printStackTrace(); }
		}
		for ( int i = 0; i < values.length(); i++ )
			try {
				JSONArray radio = values.getJSONArray(i);
				RadioButton title = new RadioButton(context);
				title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				title.setTextColor(getResources().getColor(R.color.jiji_text));
				title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.form_edit_text_size));
				title.setText(radio.getString(1));
				// The index serves as the view id, which onCheckedChanged relies on.
				title.setId(i);
				try {
					title.setChecked(this.initialValue == radio.getInt(0));
				} catch (Exception e) { e.printStackTrace(); }
				RadioGroup.LayoutParams p = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
				title.setLayoutParams(p);
				group.addView(title);
			} catch (Exception e) { e.printStackTrace(); }
	}
	
	@Override
	public void valueChanged(int newValue) {
		// Child fields are told first, then the form listener; an exception in one child stops the
		// rest from being told.
		if ( onValueChangedListeners != null ) try {
			for ( OnParentValueChangedListener listener : onValueChangedListeners )
				listener.onParentValueChanged(this, newValue);
		} catch ( Exception e ) { e.printStackTrace(); }
		if ( listener != null ) listener.valueChanged(this);
	}
	
	@Override
	public void onParentValueChanged(FieldView parent, final int newValue) {
		if ( parentValue != newValue ) {
			// Only a second, real parent change drops the preselection, so the first parent value
			// keeps the choice restored by initValue.
			if ( parentValue > 0 ) this.initialValue = -1;
			this.parentValue = newValue;
			values = null;
			this.chosen = null;
			this.setState(State.UNCHECKED);
			// The hosting context must implement Api.HttpRequestSender, or this cast throws.
			Api.HttpRequestSender hrs = (Api.HttpRequestSender) getContext();
			Api.attributeValues(hrs, attrId, parentValue, new OnFinish() {
				@Override
				public void onFinish(JSONObject response, Status status) {
					try {
						// The response's "data" replaces the options and the buttons are rebuilt,
						// checking initialValue or else the first option.
						values = response.getJSONArray("data");
						addRadioButtonsForValues(getContext());
					} catch (Exception e) { e.printStackTrace(); }
				}
			});
		}
	}
	
	
	@Override
	public void saveToJSON(JSONObject result) {
		try { 
			// Chosen id first, then initialValue, else the key is removed; since loading options
			// sets initialValue to the first id, an untouched field still saves the first option.
			if ( this.chosen != null ) result.put(attrName, chosen.getInt(0));
			else if ( this.initialValue > 0 ) result.put(attrName, initialValue);
			else result.remove(attrName);
		} catch ( Exception e ) {}
	}
	
	
	@Override
	public void setState(State newState) {
		// Only a real change repaints the group's border.
		if ( state != newState ) {
			super.setState(newState);
			switch ( newState ) {
			case OK: group.setBackgroundResource(R.drawable.select_field_border_correct); break;
			case ERROR: group.setBackgroundResource(R.drawable.select_field_border_error); break;
			case UNCHECKED: group.setBackgroundResource(R.drawable.select_field_border_normal); break;
			}
		}
	}

	
	/** The group lists no options until the parent is chosen: the message says so under it. */
	@Override
	public void setChooseParentFirstError(String message) {
		if (parentValue <= 0) {
			setErrorText(message);
		}
	}

	/** The parent's value was cleared: the options and the choice that belonged to it go. */
	@Override
	public void resetValue(FieldView parent) {
		values = null;
		chosen = null;
		parentValue = -1;
		initialValue = -1;
		group.removeAllViews();
		setState(State.UNCHECKED);
		if (listener != null) {
			listener.resetValue(this);
		}
	}

	@Override
	public final void addListener(OnParentValueChangedListener listener) {
		// Created lazily; as a HashSet, a listener added twice is notified once.
		if (this.onValueChangedListeners == null)
			this.onValueChangedListeners = new HashSet<OnParentValueChangedListener>();
		onValueChangedListeners.add(listener);
	}
}
