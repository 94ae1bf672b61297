/*
 * Parses opinion edit data from JSON. Every numeric field falls back to 0 when its key is missing,
 * and the text is read through a helper, so it may be null.
 */
package ng.jiji.app.common.entities.opinion

import ng.jiji.utils.json.JSON
import org.json.JSONObject

class EditOpinionInfo(data: JSONObject) {

    val id: Long = data.optLong(Param.ID, 0L)
    val rating: Int = data.optInt(Param.RATING, 0)
    val text: String? = JSON.optString(data, Param.TEXT)
    val result: Int = data.optInt(Param.RESULT, 0)
    val stars: Int = data.optInt(Param.STARS, 0)

    object Param {
        const val ID = "id"
        const val RATING = "rating"
        const val TEXT = "text"
        const val RESULT = "result"
        const val STARS = "stars"
    }

}
