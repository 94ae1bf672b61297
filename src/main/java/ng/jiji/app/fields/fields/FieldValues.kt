package ng.jiji.app.fields.fields

import ng.jiji.bl_entities.fields.IFieldValue

/**
 * Whether two values stand for the same option: the same id, or for values known only by their
 * name, the same name.
 */
fun IFieldValue.isEqual(other: IFieldValue?): Boolean =
    other != null && (id == other.id || (name.isNotEmpty() && name == other.name))

/** Whether the option comes checked by default (the server marks it checked). */
val IFieldValue.isCheckedByDefault: Boolean
    get() = isChecked
