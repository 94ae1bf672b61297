/*
 * Reads an advert id, a user id, an image URL and a title from JSON. The ids default to 0, and the
 * two strings come from a helper that may return null.
 */
package ng.jiji.app.common.entities.opinion.advert_cv

import ng.jiji.utils.json.JSON
import org.json.JSONObject

class AdvertCVOpinion(data: JSONObject) {

    val advertId: Long = data.optLong(Param.ADVERT_ID, 0)
    val userId: Int = data.optInt(Param.USER_ID, 0)
    val imgUrl: String? = JSON.optString(data, Param.IMG_URL)
    val title: String? = JSON.optString(data, Param.TITLE)

    private object Param {
        const val ADVERT_ID = "advert_id"
        const val USER_ID = "user_id"
        const val IMG_URL = "img_url"
        const val TITLE = "title"
    }

}
