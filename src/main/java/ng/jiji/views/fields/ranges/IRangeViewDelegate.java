/*
 * Handles picker requests and till-now toggles from a date range field.
 */
package ng.jiji.views.fields.ranges;

public interface IRangeViewDelegate {

	void openPicker(boolean isMinField);

	void tillNowChecked(boolean checked);
}
