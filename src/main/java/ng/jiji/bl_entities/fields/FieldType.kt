/*
 * Kinds a form or filter field can take; UNKNOWN covers anything else.
 */
package ng.jiji.bl_entities.fields

/**
 * Kinds of form and filter fields.
 */
enum class FieldType {
    INPUT,
    SELECT,
    MULTI_SELECT,
    NUMBER_RANGE,
    SORT_ORDER,
    TIME_PERIOD,
    UNKNOWN
}
