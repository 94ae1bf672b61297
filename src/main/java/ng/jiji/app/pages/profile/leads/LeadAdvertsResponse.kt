/*
 * Parses a paged server list of the user's adverts with their lead counters, and writes one advert
 * back to JSON. The constructor reads the "result" object, keeps next_url and maps each "adverts"
 * entry through parseLeadAdvert in server order. toJSON writes the same eight keys that
 * parseLeadAdvert reads, so the two round-trip.
 */
package ng.jiji.app.pages.profile.leads

import ng.jiji.utils.json.JSON

import org.json.JSONException
import org.json.JSONObject

class LeadAdvertsResponse(json: JSONObject) {
    val nextUrl: String?
    val adverts: MutableList<LeadAdvertInfo> = ArrayList()

    init {
        val result = json.optJSONObject("result")
        nextUrl = JSON.optString(result, "next_url")
        val items = result?.optJSONArray("adverts")
        if (items != null) {
            for (index in 0 until items.length()) {
                adverts.add(parseLeadAdvert(items.optJSONObject(index)))
            }
        }
    }

    companion object {

        /**
         * optLong and optInt return 0 for missing or non-numeric keys, so an advert without
         * counters shows all counters as zero.
         */
        fun parseLeadAdvert(data: JSONObject): LeadAdvertInfo {
            return LeadAdvertInfo(data.optLong("advert_id"),
                JSON.optString(data, "advert_image_url"),
                JSON.optString(data, "advert_price"),
                JSON.optString(data, "advert_title"),
                data.optInt("contact_view_count"),
                data.optInt("favourites_count"),
                data.optInt("request_callback_count"),
                data.optInt("start_chat_count"))
        }

        fun toJSON(ad: LeadAdvertInfo): JSONObject {
            return JSONObject().apply {
                // If any put throws, the stack trace is printed and the partly filled object is
                // still returned.
                try {
                    put("advert_id", ad.advertId)
                        .putOpt("advert_image_url", ad.advertImageUrl)
                        .putOpt("advert_price", ad.advertPrice)
                        .putOpt("advert_title", ad.advertTitle)
                        .put("contact_view_count", ad.contactViews)
                        .put("favourites_count", ad.favorites)
                        .put("request_callback_count", ad.callbackRequests)
                        .put("start_chat_count", ad.startChats)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

    }

}
