/*
 * Holds one abuse-report type read from a JSONObject and can write it back out. The id comes from
 * the key "db", alongside a title and two optional integer lists under "only_for" and
 * "exclude_for". toJSON reuses the same keys but leaves out a list that is null or empty. Because
 * of that, a round trip turns an empty list into a missing key.
 */
package ng.jiji.app.pages.report_abuse

import ng.jiji.utils.json.JSON
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AbuseType {
    val id: Int
    val title: String?
    var onlyForList: List<Int>? = null
    var excludeForList: List<Int>? = null

    private object Param {
        const val ID = "db"
        const val TITLE = "title"
        const val ONLY_FOR = "only_for"
        const val EXCLUDE_FOR = "exclude_for"
    }

    constructor(data: JSONObject) {
        // optInt gives 0 when "db" is missing or not numeric.
        id = data.optInt(Param.ID)
        title = JSON.optString(data, Param.TITLE)
        onlyForList =
            JSON.jsonArrayToIntegerList(data.optJSONArray(Param.ONLY_FOR))
        excludeForList =
            JSON.jsonArrayToIntegerList(data.optJSONArray(Param.EXCLUDE_FOR))
    }

    fun toJSON(): JSONObject {
        val json = JSONObject()
        try {
            json.putOpt(Param.ID, id)
            json.putOpt(Param.TITLE, title)
            // A null or empty list writes no key at all, rather than an empty array.
            if (onlyForList?.isNotEmpty() == true) {
                val jArray = JSONArray()
                for (`val` in onlyForList!!) jArray.put(`val`.toInt())
                json.put(Param.ONLY_FOR, jArray)
            }
            if (excludeForList?.isNotEmpty() == true) {
                val jArray = JSONArray()
                for (`val` in excludeForList!!) jArray.put(`val`.toInt())
                json.put(Param.EXCLUDE_FOR, jArray)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }
}
