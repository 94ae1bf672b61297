/*
 * Reads one choice from JSON; a null object, a missing key or JSON null each give null.
 */
package ng.jiji.bl_entities.fields

import org.json.JSONObject

/**
 * A choice offered by a field: a value and its title (the value when no title is given).
 */
class FieldChoice(json: JSONObject?) {
    val value: String? = json?.let { if (it.isNull("value")) null else it.optString("value") }
    val title: String? = json?.let { if (it.isNull("title")) null else it.optString("title") } ?: value
}
