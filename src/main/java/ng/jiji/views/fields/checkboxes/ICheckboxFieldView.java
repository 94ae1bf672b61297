/*
 * Form-field contract for a boolean checkbox: callers push the checked state in and receive user
 * toggles through a Boolean listener.
 */
package ng.jiji.views.fields.checkboxes;

import ng.jiji.views.fields.IFieldView;
import ng.jiji.views.fields.OnValueChangedListener;

public interface ICheckboxFieldView extends IFieldView
{
	void showValue(boolean value);

	void setListener(OnValueChangedListener<Boolean> listener);
}
