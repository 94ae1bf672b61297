/*
 * Parses a paged lead-handling response into LeadHandlingItem objects and can write a single item
 * back to JSON. The constructor walks the "leads" array inside "result" and passes each object
 * entry to parseLead. It keeps the non-null results in array order, and nextUrl holds "next_url"
 * from the same result object. parseLead and toJSON are companion functions, so they work on
 * single items without a whole response.
 */
package ng.jiji.app.pages.profile.leads

import ng.jiji.app.pages.profile.leads_handling.LeadHandlingAdvertInfo
import ng.jiji.app.pages.profile.leads_handling.LeadHandlingInfo
import ng.jiji.app.pages.profile.leads_handling.LeadHandlingItem
import ng.jiji.app.pages.profile.leads_handling.LeadHandlingUserInfo
import ng.jiji.utils.json.JSON
import ng.jiji.utils.json.longOrNull

import org.json.JSONObject

class LeadsHandlingItemsResponse(json: JSONObject) {
    val leads: MutableList<LeadHandlingItem> = mutableListOf()
    val nextUrl: String?

    init {
        val data = json.optJSONObject("result")
        nextUrl = JSON.optString(data, "next_url")
        val arrLeads = data?.optJSONArray("leads")
        if (arrLeads != null) {
            for (i in 0 until arrLeads.length()) {
                // Entries that are not JSON objects are skipped, as are leads that parseLead
                // rejects, so leads can be shorter than the array.
                val jLead = arrLeads.optJSONObject(i) ?: continue
                parseLead(jLead)
                    ?.also(leads::add)
            }
        }
    }

    companion object {

        /**
         * Returns null when the "lead" object is missing or its type has no LeadType mapping. The
         * "advert" and "lead_user" objects are optional and become null when absent. Missing
         * numbers fall back to the org.json defaults, so a missing advert_id, user_id or status
         * reads as 0.
         */
        fun parseLead(data: JSONObject): LeadHandlingItem? {
            val info = data.optJSONObject("lead")
                ?.let { jLead ->
                    val type = jLead.optInt("type").toLeadType() ?: return null

                    val status = jLead.optInt("status")
                    val msgId = jLead.longOrNull("web_notification_id")
                    LeadHandlingInfo(type, status, msgId)
                } ?: return null

            val advert: LeadHandlingAdvertInfo? = data.optJSONObject("advert")?.let { jAdvert ->
                val id = jAdvert.optLong("advert_id")
                val title = JSON.optString(jAdvert, "title")
                val imgUrl = JSON.optString(jAdvert, "image")
                LeadHandlingAdvertInfo(id, title, imgUrl)
            }

            val user: LeadHandlingUserInfo? = data.optJSONObject("lead_user")?.let { jUser ->
                val id = jUser.optInt("user_id")
                val firstName = JSON.optString(jUser, "first_name")
                val lastName = JSON.optString(jUser, "last_name")
                val avatarUrl = JSON.optString(jUser, "image")
                val phone = JSON.optString(jUser, "phone")
                val lastSeen = JSON.optString(jUser, "last_seen")
                LeadHandlingUserInfo(id, firstName, lastName, avatarUrl, phone, lastSeen)
            }

            return LeadHandlingItem(
                info,
                advert,
                user
            )
        }

        /**
         * putOpt skips null values, so a lead with no advert or user gets no "advert" or
         * "lead_user" key, and null titles, images or names are left out of their objects. The
         * lead type is written back as a notification type number through toNotificationType.
         */
        fun toJSON(lead: LeadHandlingItem): JSONObject {
            return JSONObject().apply {
                putOpt("advert",
                    lead.advert?.let { advert ->
                        JSONObject()
                            .put("advert_id", advert.advertId)
                            .putOpt("title", advert.title)
                            .putOpt("image", advert.imgUrl)
                    }
                )
                putOpt("lead",
                    lead.lead.let { leadInfo ->
                        JSONObject()
                            .put("type", leadInfo.type.toNotificationType())
                            .put("status", leadInfo.status)
                            .putOpt("web_notification_id", leadInfo.notificationId)
                    }
                )
                putOpt("lead_user",
                    lead.user?.let { user ->
                        JSONObject()
                            .put("user_id", user.userId)
                            .putOpt("first_name", user.firstName)
                            .putOpt("last_name", user.lastName)
                            .putOpt("image", user.avatarUrl)
                            .putOpt("last_seen", user.lastSeen)
                    }
                )
            }
        }
    }
}
