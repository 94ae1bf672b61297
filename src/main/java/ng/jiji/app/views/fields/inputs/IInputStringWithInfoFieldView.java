/*
 * A single-method contract: showInfo sets the text of the info line.
 */
package ng.jiji.app.views.fields.inputs;

/**
 * A text input with an info line under it.
 */
public interface IInputStringWithInfoFieldView {

    void showInfo(String title);
}
