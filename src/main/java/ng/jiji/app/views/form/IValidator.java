/*
 * Checks a value and exposes an error message to show for it.
 */
package ng.jiji.app.views.form;

public interface IValidator {
    boolean validate(Object value);
    String getError();
}
