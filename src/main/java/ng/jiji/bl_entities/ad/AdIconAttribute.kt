/*
 * Reads name, value and icon from a JSON object once at construction and writes them back with
 * toJSON, leaving out any that are null.
 */
package ng.jiji.bl_entities.ad

import org.json.JSONObject

/**
 * A key attribute shown with an icon at the top of the ad page (e.g. the mileage of a car).
 */
class AdIconAttribute(json: JSONObject) {
    val name: String? = json.optStringOrNull("name")
    val value: String? = json.optStringOrNull("value")
    val icon: String? = json.optStringOrNull("icon")

    fun toJSON(): JSONObject = JSONObject()
        .putOpt("name", name)
        .putOpt("value", value)
        .putOpt("icon", icon)

    private companion object {
        // Missing keys and JSON null both give null, rather than the text optString would return
        // for them.
        fun JSONObject.optStringOrNull(key: String): String? = if (isNull(key)) null else optString(key)
    }
}
