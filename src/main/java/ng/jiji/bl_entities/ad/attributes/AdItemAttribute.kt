/*
 * Attributes compare by runtime class, name and value only, so order never affects equality or the
 * hash.
 */
package ng.jiji.bl_entities.ad.attributes

/**
 * An attribute of an ad as shown in lists and on the ad page: a name and its value as text; order
 * keeps the server's order of the attributes.
 */
open class AdItemAttribute @JvmOverloads constructor(
    val name: String?,
    val value: String?,
    val order: Int = 0
) {
    /**
     * False for a null name and for an empty one.
     */
    fun hasName(): Boolean = !name.isNullOrEmpty()

    fun hasValue(): Boolean = !value.isNullOrEmpty()

    /**
     * Objects of different classes are not equal even with the same name and value, for example an
     * AdItemAttribute and an AdAttribute.
     */
    override fun equals(other: Any?): Boolean =
        other is AdItemAttribute && other.javaClass == javaClass && other.name == name && other.value == value

    override fun hashCode(): Int = 31 * (name?.hashCode() ?: 0) + (value?.hashCode() ?: 0)

    override fun toString(): String = "$name: $value"
}
