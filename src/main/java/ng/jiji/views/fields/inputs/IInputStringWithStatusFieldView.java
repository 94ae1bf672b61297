/*
 * Text field contract that can also display a status string.
 */
package ng.jiji.views.fields.inputs;

public interface IInputStringWithStatusFieldView extends IInputFieldView {

    void showStatus(CharSequence overlap);

}
