/*
 * Shows a month-year range as two fields that open pickers when clicked, plus a till-now checkbox.
 * A click on either field asks the delegate to open a picker, passing true for the start, and the
 * chosen values come back through showValue. Checking till now disables and dims the end field and
 * tells the delegate. Each field's ValueState tracks whether it holds a value.
 */
package ng.jiji.views.fields.ranges;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import ng.jiji.views.R;
import ng.jiji.views.edittext.MaterialEditText;
import ng.jiji.views.fields.SimpleInputView;
import ng.jiji.views.fields.ValueState;

public class RangeInputView extends SimpleInputView implements IDateRangeFieldView, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Formats a date as a short month name and a two-digit year, for example January 2020 as
	 * "Jan-20".
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MMM-yy", Locale.US);

	private MaterialEditText min;
	private MaterialEditText max;
	private CheckBox tillNow;

	private IRangeViewDelegate delegate;

	public RangeInputView(Context context) {
		super(context);
	}

	public RangeInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RangeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected int layoutRes() {
		return R.layout.view_input_date_range;
	}

	@Override
	public void initSubviews(Context context) {
		super.initSubviews(context);

		this.min = (MaterialEditText) findViewById(R.id.attr_min);
		this.max = (MaterialEditText) findViewById(R.id.attr_max);
		this.tillNow = (CheckBox) findViewById(R.id.date_now);

		min.setOnClickListener(this);
		max.setOnClickListener(this);
		tillNow.setOnCheckedChangeListener(this);
	}

	@Override
	public void setDelegate(IRangeViewDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public void showLabel(CharSequence label) {
		min.setFloatingLabelText("Start");
		max.setFloatingLabelText("End");
		min.setPlaceholderText("Start date");
		max.setPlaceholderText("End date");
	}

	@Override
	public void showValue(int minY, int minM, int maxY, int maxM) {

		Calendar cal = null;

		// A -1 in the year or the month leaves the start empty. Months use Calendar numbering, so
		// 0 is January, and the day is always set to 1.
		if (minY != -1 && minM != -1) {
			cal = GregorianCalendar.getInstance();
			// -2 means "current" year / month
			cal.set(minY == -2 ? cal.get(Calendar.YEAR) : minY, minM == -2 ? cal.get(Calendar.MONTH) : minM, 1);
			min.setText(DATE_FORMAT.format(new Date(cal.getTimeInMillis())));

			min.setState(ValueState.OK);
		} else {
			min.setText(null);
			min.setState(ValueState.UNKNOWN);
		}

		if (maxY != -1 && maxM != -1) {
			cal = GregorianCalendar.getInstance();
			// An end year of -2 means till now. The end field stays empty, and checking the box,
			// if it was not already checked, runs onCheckedChanged, which disables the end field.
			if (maxY == -2) {
				max.setText(null);
				max.setState(ValueState.UNKNOWN);

				tillNow.setChecked(true);
			} else {
				cal.set(maxY, maxM, 1);
				max.setText(DATE_FORMAT.format(new Date(cal.getTimeInMillis())));
				max.setState(ValueState.OK);

				tillNow.setChecked(false);
			}
		} else {
			max.setText(null);
			max.setState(ValueState.UNKNOWN);
		}
	}

	@Override
	public void clearValue() {
		min.setText(null);
		min.setState(ValueState.UNKNOWN);

		max.setText(null);
		max.setState(ValueState.UNKNOWN);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		min.setEnabled(enabled);
		max.setEnabled(enabled);
	}

	@Override
	public void showRequiredMark(boolean required) {
	}

	@Override
	public void showFieldState(ValueState state) {
		// Only INVALID is handled, and only empty fields receive it. An empty end field counts as
		// valid while till now is checked.
		if (state == ValueState.INVALID) {

			if (min.getText() == null || min.getText().length() == 0)
				min.setState(ValueState.INVALID);

			if (!tillNow.isChecked()
					&& (max.getText() == null || max.getText().length() == 0))
			{
				max.setState(ValueState.INVALID);
			}
		}
	}

	@Override
	public void onClick(View view) {

		if (delegate != null) {
			if (view.getId() == R.id.attr_min) {
				delegate.openPicker(true);

			} else if (view.getId() == R.id.attr_max) {
				delegate.openPicker(false);

			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

		// Till now replaces the end date, so the end field takes no input while the box is
		// checked.
		max.setEnabled(!checked);
		max.setAlpha(checked ? 0.5f : 1.0f);

		if (delegate != null)
			delegate.tillNowChecked(checked);
	}

}
