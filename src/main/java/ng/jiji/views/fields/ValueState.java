/*
 * Validation status a field can display: unknown, valid or invalid.
 */
package ng.jiji.views.fields;

public enum ValueState {
    UNKNOWN, OK, INVALID
}
