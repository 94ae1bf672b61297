/*
 * Validator reads isFilled and validationAmount, and calls setErrorText only when a check fails
 * and is not silent.
 */
package ng.jiji.app.views.form;

/**
 * What a Validator rule reads of a form field: whether it holds a value, the amount it is checked
 * by (a number, or a text's length) and where its error text goes.
 */
public interface IValidatedField {

    boolean isFilled();

    long validationAmount();

    void setErrorText(String text);
}
