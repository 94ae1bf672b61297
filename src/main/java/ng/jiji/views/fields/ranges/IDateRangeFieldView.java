/*
 * Field view for a month-year range whose pickers a delegate opens.
 */
package ng.jiji.views.fields.ranges;

import ng.jiji.views.fields.IFieldView;

public interface IDateRangeFieldView extends IFieldView {

	void setDelegate(IRangeViewDelegate delegate);

	void showValue(int minY, int minM, int maxY, int maxM);

}
