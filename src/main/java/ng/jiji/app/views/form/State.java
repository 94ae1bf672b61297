/*
 * Validator.validate returns only OK or ERROR, never UNCHECKED.
 */
package ng.jiji.app.views.form;

/**
 * The validation state a form field shows: not checked yet, valid, or invalid.
 */
public enum State {
    UNCHECKED,
    OK,
    ERROR
}
