package ng.jiji.bl_entities.ad.attributes

/**
 * An attribute made of groups of named values (e.g. several rooms, each with its sizes). The value
 * is the text of all groups, one line per group.
 */
class AdGroupAttribute(
    name: String?,
    value: String?,
    dataType: String?,
    displayType: String?,
    val childValues: List<Map<String, String>>?
) : AdAttribute(name, value, 0, dataType, displayType)
