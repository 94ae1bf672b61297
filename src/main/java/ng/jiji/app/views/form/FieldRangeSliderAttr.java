/*
 * Form field that edits a numeric range through a min and a max text input plus an optional
 * two-thumb slider, and writes the chosen bounds into a JSON object under two keys. The range
 * bounds and key names come from layout attributes, a SliderFilter, or a JSON filter-data object.
 * Each source then runs initSlider and seeds both inputs and thumbs through updateSliderMin and
 * updateSliderMax. When the user drags a thumb, the matching text field is rewritten, and typing
 * in a text field moves the matching thumb within the range. saveToJSON leaves out any bound still
 * equal to its thumb's possible limit.
 */
package ng.jiji.app.views.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Iterator;
import java.util.Locale;

import ng.jiji.app.R;
import ng.jiji.app.common.entities.filters.Filter;
import ng.jiji.app.common.entities.filters.SliderFilter;
import ng.jiji.utils.json.JSON;
import ng.jiji.views.edittext.MaterialEditText;
import ng.jiji.views.rangeslider.RangeSliderView;

import org.json.JSONObject;

public class FieldRangeSliderAttr extends BaseFieldViewAttr
                                  implements RangeSliderView.OnThumbValueChangeListener {

	TextView title;
	RangeSliderView slider;
	MaterialEditText min;
	MaterialEditText max;
	/**
	 * Lower bound of the range; a value equal to it is shown as an empty min field.
	 */
	int lowRange;
	/**
	 * Upper bound; Integer.MAX_VALUE means unbounded, which hides the slider.
	 */
	int highRange;
	String attrNameMin;
	String attrNameMax;
	/**
	 * Optional; receives the value and screen position on each user drag.
	 */
	ISliderListener rangeListener;

	// last parsed input value, prevents re-formatting the same text again
	private long prevValue;

	public FieldRangeSliderAttr(Context context) {
		super(context);
	}

	public FieldRangeSliderAttr(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FieldRangeSliderAttr(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected int layoutRes() {
		return R.layout.view_input_range_slider;
	}

	@Override
	public void initWithFilter(Filter filter) {
		super.initWithFilter(filter);

		if (filter instanceof SliderFilter) {
			SliderFilter f = (SliderFilter) filter;

			this.attrNameMin = f.filterNameMin;
			this.attrNameMax = f.filterNameMax;

			this.lowRange  = f.lowRange;
		    this.highRange = f.highRange;

			initSlider();

			// Thumbs are positioned only after initSlider has set the bounds, so the values fall
			// inside the slider's range.
			updateSliderMin(f.lowValue);
			updateSliderMax(f.highValue);

			title.setText(f.attrName);

		} else {
			// Other filter types carry their bounds and current values inside the filter data.
			JSONObject filterData = filter.getFilterData();
			if (filterData != null) {
				findFilterRange(filterData);
			}
		}
	}

	@Override
	protected void readAttrs(Context context, AttributeSet attrs) {
		super.readAttrs(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.FieldRangeSliderAttr);
		try {
			this.attrNameMin = a.getString(R.styleable.FieldRangeSliderAttr_nameMin);
			// Without explicit key names, suffixes are added to the attribute name, e.g. "price"
			// gives "price__min" and "price__max".
			if (this.attrNameMin == null && this.attr.attrName != null) {
				this.attrNameMin = this.attr.attrName + "__min";
			}
			this.attrNameMax = a.getString(R.styleable.FieldRangeSliderAttr_nameMax);
			if (this.attrNameMax == null && this.attr.attrName != null) {
				this.attrNameMax = this.attr.attrName + "__max";
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			a.recycle();
		}
	}

	@Override
	protected void initMinMax(int min, int max) {
		this.lowRange  = min;
		this.highRange = max;
	}

	public void setRangeListener(ISliderListener rangeListener) {
		this.rangeListener = rangeListener;
	}

	@Override
	public void initSubviews(Context context) {
		super.initSubviews(context);
		this.title  = findViewById(R.id.attr_title);
		this.slider = findViewById(R.id.attr_slider);
		this.min    = findViewById(R.id.attr_min);
		// Watcher index 0 drives thumb 0 (min) and index 1 drives thumb 1 (max).
		this.min.addTextChangedListener(new EditTextListener(0));
		this.max    = findViewById(R.id.attr_max);
		this.max.addTextChangedListener(new EditTextListener(1));
		this.min.setPlaceholderText("Min");
		this.max.setPlaceholderText("Max");

		min.useSimpleValidator();
		max.useSimpleValidator();

		if (this.attr.attrHint != null) {
			this.title.setText(this.attr.attrHint);
		}
		
		initSlider();
	}

	@Override
	public void clear() {
		// Resetting to the bounds also empties both text fields, because the update methods show
		// text only strictly inside the range.
		updateSliderMin(lowRange);
		updateSliderMax(highRange);
	}

	boolean showSlider() {
		// The slider appears only for bounded spans under 100, e.g. 0..50 shows it while 0..500 or
		// an unbounded high end hides it.
		return highRange < Integer.MAX_VALUE && (highRange - lowRange) < 100;
	}

	public void initSlider() {
		if (showSlider()) {
			this.slider.setVisibility(VISIBLE);
			this.slider.setMax(highRange, true, true);
			this.slider.setMin(lowRange, true, true);
			this.slider.setMax(highRange, true, true);
			// The step is the span divided by 1000, clamped to 1..1000; with spans under 100 this
			// is always 1, e.g. 50/1000 = 0 becomes 1.
			this.slider.setStep(Math.max(1, Math.min(1000, (highRange - lowRange)/1000)));
			this.slider.setOnThumbValueChangeListener(this);
		} else {
			this.slider.setVisibility(GONE);
		}
	}

	public void updateSliderMin(int val) {
		// At or below lowRange the field is left empty, so lowRange 0 with val 0 shows nothing and
		// val 5 shows "5".
		this.min.setText(val > lowRange ? ("" + val) : null);
		this.slider.getThumb(0).setValue(val);
	}

	public void updateSliderMax(int val) {
		this.max.setText(val < highRange ? ("" + val) : null);
		this.slider.getThumb(1).setValue(val);
	}

	/**
	 * Commas and dots are stripped as separators, so "12,500" parses to 12500; empty or
	 * unparseable text falls back to the thumb's possible minimum.
	 */
	private int getMin() {
		try {
			String text = min.getText().toString();
			if (!text.isEmpty()) {
				return Integer.parseInt(text.replace(",", "").replace(".", ""));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return slider.getThumb(0).getPossibleMin();
	}

	/**
	 * Same parsing as getMin, falling back to the thumb's possible maximum.
	 */
	private int getMax() {
		try {
			String text = max.getText().toString();
			if (!text.isEmpty()) {
				return Integer.parseInt(text.replace(",", "").replace(".", ""));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return slider.getThumb(1).getPossibleMax();
	}

	/**
	 * Keys ending in "min" or "max" hold objects with "fieldname" (output key), "default" (bound)
	 * and "value" (current). If a key is absent, its value stays 0 or Integer.MAX_VALUE.
	 */
	void findFilterRange(JSONObject filterData) {
		int lv = 0;
		int hv = Integer.MAX_VALUE;
		Iterator<String> it = filterData.keys();
		while (it.hasNext()) {
			String key = it.next();
			if (key.endsWith("min")) {
				JSONObject min = filterData.optJSONObject(key);
				if (min != null) {
					this.attrNameMin = JSON.optString(min, "fieldname", key);
					this.lowRange = min.optInt("default", 0);
					lv = min.optInt("value", this.lowRange);
				}
			} else if (key.endsWith("max")) {
				JSONObject max = filterData.optJSONObject(key);
				if (max != null) {
					this.attrNameMax = JSON.optString(max, "fieldname", key);
					this.highRange = max.optInt("default", Integer.MAX_VALUE);
					hv = max.optInt("value", this.highRange);
				}
			}
		}

		// Both bounds are read before the slider is set up and before the values are applied.
		initSlider();

		updateSliderMin(lv);
		updateSliderMax(hv);
	}

	@Override
	public void initValue(Object val) {
		if (val instanceof JSONObject) {
			JSONObject obj = (JSONObject) val;
			try {
				// The incoming object can rename the attribute and replace its hint, which also
				// becomes the label and title.
				attr.attrName = JSON.optString(obj, "filter_name", attr.attrName);
				attr.attrHint = JSON.optString(obj, "attr_name", attr.attrHint);
				attr.attrLabel = attr.attrHint;

				title.setText(attr.attrHint);

				if (!obj.isNull("filter_data")) {
					JSONObject filterData = obj.getJSONObject("filter_data");
					findFilterRange(filterData);
				} else {
					// isNull is also true for absent keys, so a missing bound leaves the current
					// value untouched.
					if (!obj.isNull(attrNameMin)) {
						updateSliderMin(obj.optInt(attrNameMin));
					}
					if (!obj.isNull(attrNameMax)) {
						updateSliderMax(obj.optInt(attrNameMax));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void saveToJSON(JSONObject dest) {
		int min = getMin();
		// An empty or unparseable field yields exactly the possible minimum, so no key is written
		// for it.
		if (min != this.slider.getThumb(0).getPossibleMin()) {
			try {
				dest.put(attrNameMin, min);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		int max = getMax();
		if (max != this.slider.getThumb(1).getPossibleMax()) {
			try {
				dest.put(attrNameMax, max);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Grouping with commas is used once the upper bound reaches 10000, e.g. 25000 is shown as
	 * "25,000".
	 */
	boolean addComma() {
		return highRange >= 10000;
	}

	@Override
	public boolean isFilled() {
		return true;
	}

	@Override
	public void onValueChanged(RangeSliderView root, RangeSliderView.Thumb thumb, int thumbIndex, int value, boolean fromUser) {
		// Programmatic thumb moves return here, so text edits that move a thumb are not written
		// back into the field.
		if (!fromUser) {
			return;
		}

		if (rangeListener != null) {
			int[] sliderPos = new int[] { 0, 0 };
			slider.getLocationOnScreen(sliderPos);

			// x is the slider's screen x plus the thumb drawable's left edge and its offset, which
			// locates the thumb on screen.
			rangeListener.onSliderChanged("" + value, sliderPos[0] + thumb.getThumb().getBounds().left + thumb.getThumbOffset(), sliderPos[1]);
		}

		if (thumbIndex == 0) {
			if (addComma()) {
				this.min.setText(String.format(Locale.US, "%,d", value));
			} else {
				this.min.setText(String.valueOf(value));
			}
		} else {
			if (addComma()) {
				this.max.setText(String.format(Locale.US,"%,d", value));
			} else {
				this.max.setText(String.valueOf(value));
			}
		}
	}

	private class EditTextListener implements TextWatcher {

		int thumbId;

		EditTextListener(int id) {
			this.thumbId = id;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable txt) {
			try {
				String text = txt.toString();
				if (text.isEmpty()) {
					return;
				}

				final long value;

				// Replacing the text fires this watcher again with "12,500" after typing "12500".
				// That pass parses 12500, which equals prevValue, so it returns and the loop ends.
				if (addComma()) {
					long v = Long.parseLong(text.trim().replace(",", "").replace(".", ""));
					if (prevValue == v) {
						return;
					}
					prevValue = v;
					txt.replace(0, txt.length(), String.format(Locale.US, "%,d", v));

					value = v;

				} else {
					// Without comma mode only whitespace is trimmed, so text holding separators
					// fails to parse and is ignored below.
					long v = Long.parseLong(text.trim());
					if (prevValue == v) {
						return;
					}
					prevValue = v;

					value = v;
				}

				if (showSlider()) {
					// The thumb is clamped to the range, e.g. typing 80 with range 0..50 puts it
					// at 50 while the text keeps 80.
					slider.getThumb(thumbId).setValue(Math.max(lowRange, Math.min(highRange, (int) value)));
				}
			} catch (NumberFormatException ex) {
				ex.printStackTrace();
			}
		}
	}

	public interface ISliderListener {
		void onSliderChanged(String value, int x, int y);
	}
}
