/*
 * An address attribute that passes its arguments on in the parent's order; hasCoordinates is true
 * only when both latitude and longitude are set.
 */
package ng.jiji.bl_entities.ad.attributes

/**
 * An address attribute; the value is the address, the coordinates may be missing.
 */
class AdGeoAttribute(
    name: String?,
    value: String?,
    dataType: String?,
    order: Int,
    displayType: String?,
    val latitude: Double?,
    val longitude: Double?
) : AdAttribute(name, value, order, dataType, displayType) {

    fun hasCoordinates(): Boolean = latitude != null && longitude != null
}
