/*
 * Enumerates the kinds of value a filter attribute can carry.
 */
package ng.jiji.app.model.filters;

public enum DataType {
    INT,
    STR,
    BOOL,
    FLOAT,
    DATE
}
