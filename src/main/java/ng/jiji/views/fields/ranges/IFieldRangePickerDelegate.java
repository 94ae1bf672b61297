/*
 * Opens the picker for a range's lower or upper value.
 */
package ng.jiji.views.fields.ranges;

public interface IFieldRangePickerDelegate {

	void openMinValuePicker();

	void openMaxValuePicker();

}
