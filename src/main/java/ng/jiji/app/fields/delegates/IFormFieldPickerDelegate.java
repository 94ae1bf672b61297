/*
 * AttachedFileField calls it from openPicker; DefaultFilterFieldsFactory passes it to the fields
 * it makes.
 */
package ng.jiji.app.fields.delegates;

import ng.jiji.app.fields.fields.BaseFormField;

/**
 * Asked to open a value picker (a list, a popup, a range page) for the given field.
 */
public interface IFormFieldPickerDelegate {

    void openFieldValuePicker(BaseFormField<?> field);

}
