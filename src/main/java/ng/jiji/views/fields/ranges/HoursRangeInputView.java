/*
 * Shows a start and an end time of day in two fields that open pickers when clicked, and leaves
 * the choosing to a delegate. While the view is enabled, a click on either field asks the delegate
 * to open the matching picker. The delegate can then call openHoursPicker and later push the
 * result back through showValue. The delegate must be set before an enabled field is clicked.
 */
package ng.jiji.views.fields.ranges;

import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

import ng.jiji.utils.dates.DateUtils;
import ng.jiji.views.R;
import ng.jiji.views.dialogs.monthyear.OnDateSetListener;
import ng.jiji.views.edittext.MaterialEditText;
import ng.jiji.views.fields.SimpleInputView;
import ng.jiji.views.fields.ValueState;

public class HoursRangeInputView extends SimpleInputView
		implements IHoursRangeFieldView, View.OnClickListener {

	private IFieldRangePickerDelegate delegate;
	private TextView labelView;
	private MaterialEditText min;
	private MaterialEditText max;

	public HoursRangeInputView(Context context) {
		super(context);
	}

	public HoursRangeInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HoursRangeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setDelegate(IFieldRangePickerDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	protected int layoutRes() {
		return R.layout.view_input_hours_range;
	}

	@Override
	public void initSubviews(Context context) {
		super.initSubviews(context);
		this.labelView = (TextView) findViewById(R.id.attr_title);
		this.min = (MaterialEditText) findViewById(R.id.attr_min);
		this.max = (MaterialEditText) findViewById(R.id.attr_max);

		min.setOnClickListener(this);
		max.setOnClickListener(this);

		min.useSimpleValidator();
		max.useSimpleValidator();
	}

	@Override
	public void showLabel(CharSequence label) {
		labelView.setText(label);
	}

	@Override
	public void onClick(View view) {
		if (!isEnabled())
			return;

		if (view.getId() == R.id.attr_min)
			delegate.openMinValuePicker();

		else if (view.getId() == R.id.attr_max)
			delegate.openMaxValuePicker();

	}

	@Override
	public void showValue(int startHour, int startMinutes, int endHour, int endMinutes) {
		Calendar minCal = GregorianCalendar.getInstance();
		// A -1 in either the hour or the minute leaves the field empty. Only the hour and minute
		// are set on today's calendar, which is then shown with the 12-hour pattern hh:mm aaa.
		if (startHour != -1 && startMinutes != -1) {
			minCal.set(Calendar.HOUR_OF_DAY, startHour);
			minCal.set(Calendar.MINUTE, startMinutes);
			min.setText(DateUtils.format(minCal.getTimeInMillis(), "hh:mm aaa"), false);
		} else {
			min.setText(null, false);
		}

		if (endHour != -1 && endMinutes != -1) {
			// The same calendar is reused for the end time. Both parts are overwritten, so nothing
			// carries over from the start.
			minCal.set(Calendar.HOUR_OF_DAY, endHour);
			minCal.set(Calendar.MINUTE, endMinutes);
			max.setText(DateUtils.format(minCal.getTimeInMillis(), "hh:mm aaa"), false);
		} else {
			max.setText(null, false);
		}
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

	}

	@Override
	public void clearValue() {
		min.setText(null);
		max.setText(null);
	}

	@Override
	public void openHoursPicker(int currentHour, int currentMinute, OnDateSetListener listener) {
		// The picker runs in 12-hour mode but still passes an hour of 0 to 23, together with the
		// minute, to the listener.
		new TimePickerDialog(getContext(),
				(view, hourOfDay, minute) -> listener.onDateSet(hourOfDay, minute),
				currentHour,
				currentMinute,
				false
		).show();
	}

}
