/*
 * Text field contract: a listener receives value and focus changes, and the view can show a value
 * and a length counter against min and max bounds.
 */
package ng.jiji.views.fields.inputs;

import ng.jiji.views.fields.IFieldView;

/**
 * User input view
 */
public interface IInputFieldView extends IFieldView {

    void setListener(IUserInputListener<String> listener);

    void showProgress(int min, int max, String value);

    void showValue(String value);

}
