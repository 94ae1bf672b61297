/*
 * Lets a field ask its owner to open a value picker.
 */
package ng.jiji.views.fields;

public interface IFieldPickerDelegate {
    void openPicker();
}
