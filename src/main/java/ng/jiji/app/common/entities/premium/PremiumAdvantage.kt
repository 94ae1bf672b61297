/*
 * Holds one premium advantage, either read from a JSON object or built from just a title, and can
 * write it back to JSON. The JSON constructor and toJSON use the same Param keys.
 */
package ng.jiji.app.common.entities.premium

import ng.jiji.utils.json.JSON

import org.json.JSONException
import org.json.JSONObject

class PremiumAdvantage {
    var title: String? = null
        private set
    var hint: String? = null
        private set
    var icon: String? = null
        private set
    var isImportant: Boolean = false
        private set

    constructor(jsonObject: JSONObject?) {
        // A null object or a missing key leaves that field at its default, which is null for the
        // strings and false for isImportant.
        if (jsonObject != null) {
            if (jsonObject.has(Param.TITLE)) {
                title = JSON.optString(jsonObject, Param.TITLE)
            }
            if (jsonObject.has(Param.HINT)) {
                hint = JSON.optString(jsonObject, Param.HINT)
            }
            if (jsonObject.has(Param.ICON)) {
                icon = JSON.optString(jsonObject, Param.ICON)
            }
            if (jsonObject.has(Param.IS_IMPORTANT)) {
                isImportant = jsonObject.optBoolean(Param.IS_IMPORTANT, false)
            }
        }
    }

    constructor(title: String) {
        this.title = title
    }

    @Throws(JSONException::class)
    fun toJSON(): JSONObject {
        val json = JSONObject()
        // putOpt skips null values, so unset strings are left out, but isImportant is always
        // written.
        json.putOpt(Param.TITLE, title)
        json.putOpt(Param.ICON, icon)
        json.putOpt(Param.HINT, hint)
        json.put(Param.IS_IMPORTANT, isImportant)
        return json
    }

    override fun toString(): String {
        // Gives an empty string when no title is set.
        return title ?: ""
    }

    private object Param {
        const val TITLE = "title"
        const val HINT = "hint"
        const val ICON = "icon"
        const val IS_IMPORTANT = "is_important"
    }
}
