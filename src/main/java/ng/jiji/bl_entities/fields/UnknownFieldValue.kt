/*
 * A field value holding only an id or a name, with no unit, count or selection; an empty name
 * gives a null title.
 */
package ng.jiji.bl_entities.fields

/**
 * A value known only by its id or only by its name, until it is matched with the field's options.
 * A value known by name gets the name's hash as id, as a FieldValue without an id does.
 */
data class UnknownFieldValue private constructor(override val id: Int, override val name: String) : IFieldValue {

    constructor(id: Int) : this(id, "")

    /**
     * Equal names give equal ids, but two different names can share a hash.
     */
    constructor(name: String) : this(name.hashCode(), name)

    override val rawTitle: String?
        get() = name.ifEmpty { null }
    override val unit: String?
        get() = null
    override val isChecked: Boolean
        get() = false
    override val count: Int
        get() = -1
    override val isPopular: Boolean
        get() = false

    override fun hasCount() = false
}
