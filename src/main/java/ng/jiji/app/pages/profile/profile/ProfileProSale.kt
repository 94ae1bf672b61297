/*
 * Holds whether pro sale is enabled, read from JSON and written back by toJSON.
 */
package ng.jiji.app.pages.profile.profile

import org.json.JSONException
import org.json.JSONObject

class ProfileProSale(data: JSONObject) {
    val enabled: Boolean

    init {
        // An absent or null "enabled" defaults to true, unlike the flags in ProfileLoanInfo.
        enabled =
            data.takeIf { it.has("enabled") && !it.isNull("enabled") }?.getBoolean("enabled") ?: true
    }

    @Throws(JSONException::class)
    fun toJSON(): JSONObject {
        return JSONObject()
            .put("enabled", enabled)
    }
}
