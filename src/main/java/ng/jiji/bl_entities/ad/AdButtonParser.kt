/*
 * Converts one contact button between its JSON object and AdButton; parse returns null when the
 * type is missing or AdButtonType does not parse it.
 */
package ng.jiji.bl_entities.ad

import ng.jiji.bl_entities.ad.contact_buttons.AdButton
import ng.jiji.bl_entities.ad.contact_buttons.AdButtonType

import org.json.JSONObject

/**
 * Contact buttons in the server's form {type, text}; buttons of unknown types are dropped.
 */
object AdButtonParser {

    @JvmStatic
    fun parse(json: JSONObject): AdButton? {
        val type = AdButtonType.parse(if (json.isNull("type")) null else json.optString("type")) ?: return null
        val text = if (json.isNull("text")) null else json.optString("text")
        // A missing or null text falls back to the type's own text.
        return AdButton(type, text ?: type.text)
    }

    @JvmStatic
    fun toJSON(button: AdButton): JSONObject = JSONObject()
        .put("type", button.type.type)
        .putOpt("text", button.text)
}
