/*
 * Holds an ad button's type key and label, filled from JSON, from an AdButtonType or left empty,
 * and written back under the same two keys. The disabled flag never goes into JSON.
 */
package ng.jiji.app.common.entities.ad_buttons

import ng.jiji.utils.json.JSON
import org.json.JSONException
import org.json.JSONObject

class AdButton {

    var type: String? = null

    var text: String? = null

    var disabled = false

    constructor()
    constructor(data: JSONObject?) {
        type = JSON.optString(data, Param.TYPE)
        text = JSON.optString(data, Param.TEXT)
    }
    constructor(adButtonType: AdButtonType) {
        text = adButtonType.text
        type = adButtonType.type
    }

    /**
     * putOpt skips null values, so an unset field is absent from the result.
     */
    fun asJSON(): JSONObject {
        val `object` = JSONObject()
        try {
            `object`.putOpt(Param.TYPE, type)
            `object`.putOpt(Param.TEXT, text)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return `object`
    }

    fun isType(adButtonType: AdButtonType): Boolean {
        return adButtonType.type == type
    }

    private object Param {
        const val TYPE = "type"
        const val TEXT = "text"
    }
}
