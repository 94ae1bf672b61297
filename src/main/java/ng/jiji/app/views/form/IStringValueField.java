/*
 * A field that can report its current value as a string.
 */
package ng.jiji.app.views.form;

public interface IStringValueField {
    String getValue();
}
