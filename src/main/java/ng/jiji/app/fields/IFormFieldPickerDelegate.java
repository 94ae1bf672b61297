/*
 * Callback through which a form field asks for its value picker to be opened.
 */
package ng.jiji.app.fields;

public interface IFormFieldPickerDelegate {

    void openFieldValuePicker(BaseFormField<?> field);

}
