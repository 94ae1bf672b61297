/*
 * Field view for a time-of-day range; a delegate opens the pickers, and openHoursPicker shows one
 * that reports an hour and a minute.
 */
package ng.jiji.views.fields.ranges;

import ng.jiji.views.dialogs.monthyear.OnDateSetListener;
import ng.jiji.views.fields.IFieldView;

public interface IHoursRangeFieldView extends IFieldView {

	void setDelegate(IFieldRangePickerDelegate delegate);

	void showValue(int startHour, int startMinutes, int endHour, int endMinutes);

	void openHoursPicker(int currentHour, int currentMinute, OnDateSetListener listener);

}
