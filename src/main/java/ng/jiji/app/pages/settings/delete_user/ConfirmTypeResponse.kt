/*
 * Holds the contact and channel type, read by key from a JSON response object.
 */
package ng.jiji.app.pages.settings.delete_user

import ng.jiji.utils.json.JSON

import org.json.JSONObject

data class ConfirmTypeResponse(
    val contact: String?,
    val type: String?
) {
    constructor(data: JSONObject) : this(
        JSON.optString(data, "contact"),
        JSON.optString(data, "type")
    )
}
