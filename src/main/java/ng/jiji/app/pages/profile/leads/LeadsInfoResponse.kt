/*
 * Reads lead statistics from a response's "result" object into ProfileLeadsStats and writes them
 * back to JSON. parseProfileStats builds a map keyed by LeadType from the "start_chat" object and
 * the "notifications" array, using parseCounts on each entry. The two toJSON overloads rebuild the
 * same two keys from that map.
 */
package ng.jiji.app.pages.profile.leads

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class LeadsInfoResponse(json: JSONObject) {

    val leadsStats: ProfileLeadsStats

    init {
        // A missing "result" object throws JSONException, so construction fails rather than
        // yielding empty stats.
        val jData =
            json.optJSONObject("result") ?: throw JSONException("wrong schema! key 'result' not found")

        leadsStats = LeadsInfoResponse.parseProfileStats(jData)
    }

    companion object {

        /**
         * Missing counts read as 0 and a missing type reads as -1.
         */
        fun parseCounts(data: JSONObject): LeadStats {
            return LeadStats(
                totalCount = data.optInt("total_count"),
                newCount = data.optInt("new_count"),
                type = data.optInt("type", -1)
            )
        }

        fun parseProfileStats(data: JSONObject): ProfileLeadsStats {
            val statsByLeadType: MutableMap<LeadType, LeadStats> = mutableMapOf()
            var remainderStatsItems: MutableList<LeadStats>? = null
            data.optJSONObject("start_chat")?.let { jChatRequestsInfo ->
                statsByLeadType[LeadType.START_CHAT] = parseCounts(jChatRequestsInfo)
            }

            data.optJSONArray("notifications")?.let { jInterestedItems ->
                for (i in 0 until jInterestedItems.length()) {
                    val jStats = jInterestedItems.optJSONObject(i)
                    val stats = parseCounts(jStats)

                    // Entries whose type has no LeadType mapping go to remainderStatsItems, which
                    // stays null when there are none. A later entry with a mapped type replaces an
                    // earlier one of the same type, including a START_CHAT entry read from
                    // "start_chat".
                    val leadType = (stats.type ?: 0).toLeadType()

                    if (leadType != null) {
                        statsByLeadType[leadType] = stats
                    } else {
                        if (remainderStatsItems == null) {
                            remainderStatsItems = mutableListOf(stats)
                        } else {
                            remainderStatsItems!!.add(stats)
                        }
                    }
                }
            }
            return ProfileLeadsStats(
                stats = statsByLeadType,
                remainderStatsItems = remainderStatsItems
            )
        }

        fun toJSON(stats: LeadStats): JSONObject {
            return JSONObject()
                .put("total_count", stats.totalCount)
                .put("new_count", stats.newCount)
                .put("type", stats.type ?: -1)
        }

        /**
         * START_CHAT stats go under "start_chat" and all other types go into "notifications",
         * which is left out when empty. A JSONException is printed and the JSON built so far is
         * returned.
         */
        fun toJSON(stats: ProfileLeadsStats): JSONObject {
            val json = JSONObject()
            try {
                val notificationsCounts = JSONArray()
                stats.stats.forEach { (type, stats) ->
                    when (type) {
                        LeadType.START_CHAT -> {
                            json.put("start_chat", LeadsInfoResponse.toJSON(stats))
                        }
                        else -> {
                            notificationsCounts.put(LeadsInfoResponse.toJSON(stats))
                        }
                    }
                }

                if (notificationsCounts.length() > 0) {
                    json.put("notifications", notificationsCounts)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return json
        }
    }
}
