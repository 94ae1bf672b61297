/*
 * Callback receiving a checkbox field and its new checked state.
 */
package ng.jiji.app.fields;

public interface ICheckBoxFieldListener {

    void onCheckboxCheckedChanged(CheckBoxField field, boolean isChecked);

}
