/*
 * Turns one JSON opinion into a list row of type OPINION. All text fields default to empty
 * strings, and the date is formatted once, at construction.
 */
package ng.jiji.app.common.entities.opinion

import ng.jiji.app.common.entities.adlist.ListItem
import ng.jiji.utils.dates.DateUtils
import ng.jiji.utils.json.JSON
import org.json.JSONObject

class OpinionItem(json: JSONObject) : ListItem(ListItem.Type.OPINION, null) {

    val userId: Int = json.optInt("user_id", 0)
    /**
     * The getter is exposed to Java as getId_2 instead of getId.
     */
    @get:JvmName("getId_2")
    val id: Int = json.optInt("id", 0)
    val advertId: Int = json.optInt("advert_id", 0)
    val canEdit: Boolean = json.optBoolean("can_edit", false)
    val comment: String = JSON.optString(json, "comment", "")
    /**
     * date_long is in seconds and is scaled to milliseconds, so 120 becomes 120000. When the key
     * is missing, the current time in seconds is used.
     */
    val date: String = DateUtils.niceDayOrTime(1000L * json.optLong(
            "date_long", System.currentTimeMillis() / 1000))
    val rating: String = JSON.optString(json, "rating", "")
    /**
     * The fallback here is an empty string, matching the non-null String type.
     */
    val avatarUrl: String = JSON.optString(json, "user_avatar_url", "")
    val userName: String = JSON.optString(json, "user_name", "")
    val status: String = JSON.optString(json, "status", "")

}
