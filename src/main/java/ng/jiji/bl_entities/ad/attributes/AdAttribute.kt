package ng.jiji.bl_entities.ad.attributes

/**
 * An attribute of a full ad, with the data type the server gave and how it is displayed (e.g.
 * "tags" or "text_block"; null for a plain name/value row).
 */
open class AdAttribute(
    name: String?,
    value: String?,
    order: Int,
    val dataType: String?,
    var displayType: String?
) : AdItemAttribute(name, value, order)
