/*
 * Numeric field contract: a listener for value and focus changes, showing a value, and a switch
 * between whole numbers and decimals.
 */
package ng.jiji.views.fields.inputs;

import ng.jiji.views.fields.IFieldView;

/**
 * User input view
 */
public interface IInputNumberFieldView extends IFieldView {

    void setListener(IUserInputListener<String> listener);

    void showValue(String value);

    void setAllowFloatingPoint(boolean allowFloatingPoint);

}
