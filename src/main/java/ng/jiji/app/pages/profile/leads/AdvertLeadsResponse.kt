/*
 * Parses a paged server reply of leads for one advert and turns single lead items back into JSON.
 * The constructor reads the "result" object and keeps its next-page URL. It passes each entry of
 * the "leads" array through parseAdvertLead and keeps only the items that come back non-null.
 * toJSON builds the lead_user object and the notification fields from an AdvertLeadItem.
 */
package ng.jiji.app.pages.profile.leads

import ng.jiji.app.pages.profile.leads_advert.AdvertLeadItem
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadUserInfo
import ng.jiji.utils.json.JSON
import ng.jiji.utils.json.intOrNull
import ng.jiji.utils.json.longOrNull

import org.json.JSONObject

class AdvertLeadsResponse(json: JSONObject) {
    val nextUrl: String?
    val leads: MutableList<AdvertLeadItem> = ArrayList()

    /**
     * A missing "result" object or "leads" array leaves leads empty rather than failing.
     */
    init {
        val result = json.optJSONObject("result")
        nextUrl = JSON.optString(result, "next_url")
        val items = result?.optJSONArray("leads")
        if (items != null) {
            for (index in 0 until items.length()) {
                // Entries that are not objects are skipped, and so are entries that
                // parseAdvertLead rejects, so leads can be shorter than the array.
                items.optJSONObject(index)?.let { lead ->
                    parseAdvertLead(lead)?.let {
                        leads.add(it)
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Returns null when lead_user is absent or no lead type can be chosen. For example,
         * web_notification_type 3 uses whatever toLeadType maps 3 to. A type of 0, or none at all,
         * gives START_CHAT if chatMessage is non-null and null otherwise.
         */
        fun parseAdvertLead(data: JSONObject): AdvertLeadItem? {
            return data.optJSONObject("lead_user")?.let { user ->
                AdvertLeadUserInfo(
                    user.optInt("user_id"),
                    JSON.optString(user, "first_name"),
                    JSON.optString(user, "last_name"),
                    JSON.optString(user, "image"),
                    JSON.optString(user, "chat_message"),
                    user.intOrNull("chat_message_type"),
                    JSON.optString(user, "phone"),
                    JSON.optString(user, "last_seen")
                )
            }?.let { user ->
                val typeCode = data.intOrNull("web_notification_type")
                // a lead without a known notification type still counts as a chat start if it has a message
                val type = if (typeCode != null && typeCode > 0)
                    toLeadType(typeCode)
                else if (user.chatMessage != null)
                    LeadType.START_CHAT
                else
                    null
                if (type != null) {
                    // The notification id may be null; the item is still kept.
                    val notificationId = data.longOrNull("web_notification_id")
                    AdvertLeadItem(user, notificationId, type)
                } else {
                    null
                }
            }
        }

        /**
         * user_id is always written. putOpt leaves out every other key whose value is null, and
         * toNotificationType turns the lead type back into its code.
         */
        fun toJSON(ad: AdvertLeadItem): JSONObject {
            return JSONObject().put("lead_user", JSONObject()
                .put("user_id", ad.user.userId)
                .putOpt("first_name", ad.user.firstName)
                .putOpt("last_name", ad.user.lastName)
                .putOpt("image", ad.user.avatarUrl)
                .putOpt("chat_message", ad.user.chatMessage)
                .putOpt("chat_message_type", ad.user.chatMessageType)
                .putOpt("last_seen", ad.user.lastSeen)
            ).putOpt("web_notification_id", ad.notificationId)
              .putOpt("web_notification_type", toNotificationType(ad.type))
        }

    }

}
