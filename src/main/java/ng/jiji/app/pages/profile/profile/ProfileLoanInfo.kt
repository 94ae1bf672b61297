/*
 * Reads a profile's loan info from JSON and writes it back with toJSON.
 */
package ng.jiji.app.pages.profile.profile

import org.json.JSONException
import org.json.JSONObject

class ProfileLoanInfo(data: JSONObject) {
    val canApply: Boolean
    val status: String?
    var showPopup: Boolean
    val formUrl: String?

    init {
        // An absent or null key gives false for a flag and null for a string; a present value of
        // the wrong type makes the getter throw JSONException.
        canApply = data.takeIf { it.has("can_apply") && !it.isNull("can_apply") }
            ?.getBoolean("can_apply") ?: false
        status = data.takeIf { it.has("status") && !it.isNull("status") }?.getString("status")
        showPopup = data.takeIf { it.has("show_popup") && !it.isNull("show_popup") }
            ?.getBoolean("show_popup") ?: false
        formUrl = data.takeIf { it.has("form_url") && !it.isNull("form_url") }?.getString("form_url")
    }

    /**
     * org.json drops a key whose value is null, so a null status or formUrl is left out.
     */
    @Throws(JSONException::class)
    fun toJSON(): JSONObject {
        return JSONObject()
            .put("can_apply", canApply)
            .put("status", status)
            .put("show_popup", showPopup)
            .put("form_url", formUrl)
    }

}
