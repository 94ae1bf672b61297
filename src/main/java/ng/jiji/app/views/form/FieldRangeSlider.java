/*
 * A form field for a numeric min/max range that pairs a two-thumb slider with two text boxes and
 * keeps them in step both ways. Range limits and starting values come from a filter's JSON data
 * through findFilterRange, reached from initWithFilter or initValue, and initSlider then sets up
 * the slider or hides it. A thumb drag writes formatted text into the matching box, and typed text
 * is parsed and clamped onto the matching thumb. saveToJSON writes each bound only when it differs
 * from the thumb's possible extreme. initFieldView must run before anything touches title, slider,
 * min or max.
 */
package ng.jiji.app.views.form;

import ng.jiji.views.rangeslider.RangeSliderView;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Iterator;

import ng.jiji.app.R;
import ng.jiji.app.model.filters.Filter;
import ng.jiji.views.rangeslider.RangeSliderView;

import org.json.JSONObject;

public class FieldRangeSlider extends BaseFieldView implements RangeSliderView.OnThumbValueChangeListener  {
	
	TextView title;
	RangeSliderView slider;
	EditText min;
	EditText max;
	/**
	 * Slider limits; a highRange of Integer.MAX_VALUE means the range is open-ended, which hides
	 * the slider through showSlider.
	 */
	int lowRange;
	int highRange;
	/**
	 * JSON keys used by saveToJSON, read from styleable attributes and replaced by any "fieldname"
	 * found in the filter data.
	 */
	String attrNameMin;
	String attrNameMax;
	OnRangeLimitChangedListener rangeListener;
	
	public FieldRangeSlider(Context context) {
		super(context);
	}

	public FieldRangeSlider(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FieldRangeSlider(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public FieldRangeSlider(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public void initWithFilter(Filter filter) {
		super.initWithFilter(filter);
		JSONObject filterData = filter.getFilterData();
		if (filterData != null) {
			findFilterRange(filterData);
		}
	}


	@Override
	protected void readAttrs(Context context, AttributeSet attrs) {
		super.readAttrs(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FieldRangeSlider);
		try {
			// Indexes 0 and 1 of the styleable array hold the min and max names; the
			// "__min"/"__max" suffix fallback applies only when attrName is non-null.
			attrNameMin = a.getString(0);
			if (attrNameMin == null && attrName != null) {
				attrNameMin = attrName + "__min";
			}
			attrNameMax = a.getString(1);
			if (attrNameMax == null && attrName != null) {
				attrNameMax = attrName + "__max";
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			a.recycle();
		}
	}

	@Override
	protected void initMinMax(int rMin, int rMax) {
		lowRange = rMin;
		highRange = rMax;
	}

	public void setRangeListener(OnRangeLimitChangedListener rangeListener) {
		this.rangeListener = rangeListener;
	}

	@Override
	public void initFieldView(Context context) {
		// The listeners carry thumb index 0 for the min box and 1 for the max box, which
		// afterTextChanged uses to pick the thumb.
		View view = LayoutInflater.from(context).inflate(R.layout.range_slider, this, false);
		title = (TextView)view.findViewById(R.id.attr_title);
		slider = (RangeSliderView)view.findViewById(R.id.attr_slider);
		min = (EditText)view.findViewById(R.id.attr_min);
		min.addTextChangedListener(new EditTextListener(0));
		max = (EditText)view.findViewById(R.id.attr_max);
		max.addTextChangedListener(new EditTextListener(1));
		addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if (attrTitle != null) {
			title.setText(attrTitle);
		}
		initSlider();
	}

	@Override
	public void clear() {
		// Resetting to the limits makes updateSliderMin/Max show empty text, which reads as "no
		// bound".
		updateSliderMin(lowRange);
		updateSliderMax(highRange);
	}

	boolean showSlider() {
		return highRange < Integer.MAX_VALUE;
	}

	public void initSlider() {
		if (showSlider()) {
			slider.setVisibility(VISIBLE);
			slider.setMax(highRange, true, true);
			slider.setMin(lowRange, true, true);
			slider.setMax(highRange, true, true);
			// The step is one-thousandth of the span, clamped to 1..1000: 0..500000 gives 500,
			// 0..5000000 gives 1000, and 0..500 gives 0, raised to 1.
			slider.setStep(Math.max(1, Math.min(1000, (highRange - lowRange) / 1000)));
			slider.setOnThumbValueChangeListener(this);
		} else {
			slider.setVisibility(GONE);
		}
	}

	public void updateSliderMin(int value) {
		// A value at or below the lower limit shows as empty text: with lowRange 0, a value of 0
		// gives "" and 5 gives "5". setText also fires the box's EditTextListener.
		min.setText(value > lowRange ? ("" + value) : "");
		slider.getThumb(0).setValue(value);
	}

	public void updateSliderMax(int value) {
		max.setText(value < highRange ? ("" + value) : "");
		slider.getThumb(1).setValue(value);
	}


	/**
	 * Commas and dots are stripped before parsing, so "1,500" gives 1500 and "1.5" gives 15; empty
	 * or unparsable text falls back to thumb 0's possible minimum.
	 */
	private int getMin() {
		try {
			String val = min.getText().toString();
			if (!val.isEmpty()) {
				return Integer.parseInt(val.replace(",", "").replace(".", ""));
			}
		} catch (Exception ex) {
		}
		return slider.getThumb(0).getPossibleMin();
	}

	private int getMax() {
		try {
			String val = max.getText().toString();
			if (!val.isEmpty()) {
				return Integer.parseInt(val.replace(",", "").replace(".", ""));
			}
		} catch (Exception ex) {
		}
		return slider.getThumb(1).getPossibleMax();
	}

	void findFilterRange(JSONObject filterData) {
		// Keys ending in "min" or "max" hold objects with "fieldname", "default" (the limit) and
		// "value" (the current selection, defaulting to the limit). Min and max keys set separate
		// fields, so key order does not matter.
		int valueMin = 0, valueMax = Integer.MAX_VALUE;
		for (Iterator<?> it = filterData.keys(); it.hasNext(); ) {
			String key = (String) it.next();
			if (key.endsWith("min")) {
				JSONObject fltMin = filterData.optJSONObject(key);
				if (fltMin != null) {
					attrNameMin = fltMin.optString("fieldname", key);
					lowRange = fltMin.optInt("default", 0);
					valueMin = fltMin.optInt("value", lowRange);
				}
			} else if (key.endsWith("max")) {
				JSONObject fltMax = filterData.optJSONObject(key);
				if (fltMax != null) {
					attrNameMax = fltMax.optString("fieldname", key);
					highRange = fltMax.optInt("default", Integer.MAX_VALUE);
					valueMax = fltMax.optInt("value", highRange);
				}
			}
		}
		// The limits must be read before the slider is set up and before the thumbs are placed.
		initSlider();
		updateSliderMin(valueMin);
		updateSliderMax(valueMax);
	}

	@Override
	public void initValue(Object value) {
		if (value instanceof JSONObject) {
			JSONObject filter = (JSONObject)value;
			try {
				// getString throws when "filter_name" or "attr_name" is missing; the exception is
				// logged and the range is left unread.
				attrName = filter.getString("filter_name");
				attrTitle = filter.getString("attr_name");
				title.setText(attrTitle);
				if (!filter.isNull("filter_data")) {
					filter = filter.getJSONObject("filter_data");
					findFilterRange(filter);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void saveToJSON(JSONObject params) {
		// A bound equal to the thumb's possible extreme is left out, so an untouched field adds
		// nothing to params.
		int val = getMin();
		if (val != slider.getThumb(0).getPossibleMin()) {
			try {
				params.put(attrNameMin, val);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		val = getMax();
		if (val != slider.getThumb(1).getPossibleMax()) {
			try {
				params.put(attrNameMax, val);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	boolean addComma() {
		// Thousands separators are used once highRange reaches 10000, which includes open-ended
		// ranges at Integer.MAX_VALUE.
		return highRange >= 10000;
	}
	
	@Override
	public boolean isFilled() {
		return true;
	}
	
	/**
	 * Shared by both boxes' listeners; it stops the re-entry that ed.replace causes when
	 * afterTextChanged reformats the text.
	 */
	private long prevValue;

	@Override
	public void onValueChanged(RangeSliderView multiSlider, RangeSliderView.Thumb thumb, int thumbIndex, int value, boolean user) {
		// Only changes flagged as user-made are echoed. The popup x is the slider's screen x plus
		// the thumb drawable's left edge and offset, and y is the slider's top.
		if (user) {
			if (rangeListener != null) {
				int[] tmp = { 0, 0 };
				slider.getLocationOnScreen(tmp);
				rangeListener.instantMessage("" + value, tmp[0] + thumb.getThumb().getBounds().left + thumb.getThumbOffset(), tmp[1]);
			}
			if (thumbIndex == 0) {
				if (addComma()) {
					// "%,d" groups digits by the default locale, for example 12345 becomes
					// "12,345".
					min.setText(String.format("%,d", value));
				} else {
					min.setText("" + value);
				}
			} else {
				if (addComma()) {
					max.setText(String.format("%,d", value));
				} else {
					max.setText("" + value);
				}
			}
		}
	}
	
	private class EditTextListener implements TextWatcher {

		int thumbId;
		
		public EditTextListener(int index) {
			thumbId = index;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}

		@Override
		public void afterTextChanged(Editable ed) {
			try {
				String s = ed.toString();
				if (!s.isEmpty()) {
					long val;
					// With separators on, "12345" is parsed and rewritten as "12,345". The rewrite
					// calls this method again, where the parsed value equals prevValue and the
					// method returns early.
					if (addComma()) {
						s = s.trim()
								.replace(",", "")
								.replace(".", "");
						val = Long.parseLong(s);
						if (prevValue == val) {
							return;
						}
						prevValue = val;
						ed.replace(0, ed.length(), String.format("%,d", val));
					} else {
						val = Long.parseLong(s.trim());
						if (prevValue == val) {
							return;
						}
						prevValue = val;
					}
					if (showSlider()) {
						// The thumb is clamped to the limits while the text is not: typing 999999
						// in a 0..50000 range moves the thumb to 50000 but keeps "999,999" in the
						// box.
						slider.getThumb(thumbId).setValue(Math.max(lowRange, Math.min(highRange, (int)val)));
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Receives the dragged thumb's value as text and screen coordinates to show it beside the
	 * thumb.
	 */
	public interface OnRangeLimitChangedListener {

		void instantMessage(String message, int x, int y);

	}

}
