/*
 * Describes one abuse report type read from JSON, with an id, a title and two optional lists of
 * integer ids. toJSON writes these back under the same Param keys the init block reads, so its
 * output can be passed to the constructor again.
 */
package ng.jiji.app.pages.seller.abuse

import ng.jiji.utils.json.JSON

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AbuseType(data: JSONObject) {
    var id: Int = 0
        private set
    var title: String? = null
        private set
    var onlyForList: List<Int>? = null
    var excludeForList: List<Int>? = null

    init {
        // optInt gives 0 when the id key is absent.
        this.id = data.optInt(Param.ID)
        this.title = JSON.optString(data, Param.TITLE)
        this.onlyForList = JSON.jsonArrayToIntegerList(data.optJSONArray(Param.ONLY_FOR))
        this.excludeForList = JSON.jsonArrayToIntegerList(data.optJSONArray(Param.EXCLUDE_FOR))
    }

    fun toJSON(): JSONObject {
        val json = JSONObject()
        try {
            json.putOpt(Param.ID, id)
            json.putOpt(Param.TITLE, title)

            onlyForList?.let { onlyFor ->
                if (!onlyFor.isEmpty()) {
                    val array = JSONArray()
                    for (id in onlyFor) {
                        array.put(id)
                    }
                    json.put(Param.ONLY_FOR, array)
                }
            }

            excludeForList?.let { excludeFor ->
                if (!excludeFor.isEmpty()) {
                    val array = JSONArray()
                    for (id in excludeFor) {
                        array.put(id)
                    }
                    json.put(Param.EXCLUDE_FOR, array)
                }
            }

        } catch (e: JSONException) {
            // A JSONException is only printed, and the partly filled object is still returned.
            e.printStackTrace()
        }

        return json
    }

    private object Param {
        const val ID = "db"
        const val TITLE = "title"
        const val ONLY_FOR = "only_for"
        const val EXCLUDE_FOR = "exclude_for"
    }
}
