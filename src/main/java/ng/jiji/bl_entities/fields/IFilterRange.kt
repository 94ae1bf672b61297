/*
 * A range bound pairing an optional request parameter with a long value.
 */
package ng.jiji.bl_entities.fields

/**
 * One bound of a range filter: the request parameter it is sent under and its value.
 */
interface IFilterRange {
    val filterName: String?
    val value: Long
}
