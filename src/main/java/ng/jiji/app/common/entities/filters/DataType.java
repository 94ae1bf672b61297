/*
 * Value kinds for filter attributes; Filter's parser yields only INT, BOOL and STR.
 */
package ng.jiji.app.common.entities.filters;

public enum DataType {
    INT,
    STR,
    BOOL,
    FLOAT,
    DATE,
    GROUP
}
