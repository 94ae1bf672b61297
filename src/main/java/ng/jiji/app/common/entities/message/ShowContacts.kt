/*
 * Holds a record made of a timestamp, text, advert id and user id. It can be built from JSON or
 * from plain values. toJSON writes the same keys that the JSON constructor reads, so its output
 * can be parsed again.
 */
package ng.jiji.app.common.entities.message

import org.json.JSONException
import org.json.JSONObject

class ShowContacts() {

    var dateRaw: Long = 0
    var text: String? = null
    var advertId: Int = 0
    var userId: Int = 0

    constructor(data: JSONObject?) : this() {
        // A null object leaves every field at its default: zero for the numbers and null for the
        // text.
        if (data == null) {
            return
        }

        dateRaw = data.optLong(Param.DATE_RAW)
        // optString returns an empty string rather than null when the key is missing, so after
        // parsing a non-null object the text is never null.
        text = data.optString(Param.TEXT)
        advertId = data.optInt(Param.ADVERT_ID)
        userId = data.optInt(Param.USER_ID)
    }

    constructor(dateRaw: Long, advertId: Int, userId: Int, text: String) : this() {
        this.dateRaw = dateRaw
        this.advertId = advertId
        this.userId = userId
        this.text = text
    }

    fun toJSON(): JSONObject {
        val json = JSONObject()
        try {
            json.putOpt(Param.DATE_RAW, dateRaw)
            // putOpt skips a null value, so a null text leaves the key out of the output.
            json.putOpt(Param.TEXT, text)
            json.putOpt(Param.ADVERT_ID, advertId)
            json.putOpt(Param.USER_ID, userId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return json
    }

    object Param {
        const val DATE_RAW = "date_raw"
        const val TEXT = "text"
        const val ADVERT_ID = "advert_id"
        const val USER_ID = "user_id"
    }

}
