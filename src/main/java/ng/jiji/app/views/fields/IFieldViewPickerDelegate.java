/*
 * A single callback without arguments, so the delegate gets no hint of which field was clicked.
 */
package ng.jiji.app.views.fields;

/**
 * Gets the click on a field view that picks its value in a picker (a list, a dialog, a page).
 */
public interface IFieldViewPickerDelegate {

    void openPicker();
}
