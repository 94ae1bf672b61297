/*
 * Common view of field values; title defaults to rawTitle, and hasCount tells whether count is
 * known.
 */
package ng.jiji.bl_entities.fields

/**
 * A value of a field: an option of a select field or a plain value. A count below zero means the
 * number of related ads is unknown.
 */
interface IFieldValue {
    val id: Int
    val name: String
    val rawTitle: String?
    val title: String?
        get() = rawTitle
    val unit: String?
    val isChecked: Boolean
    val count: Int
    val isPopular: Boolean

    fun hasCount(): Boolean
}
