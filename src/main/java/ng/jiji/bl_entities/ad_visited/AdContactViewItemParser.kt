/*
 * Reads an ad through AdItemParser and then reads the viewer object. jsonify writes the viewer
 * back under the same key, next to AdItemParser's JSON.
 */
package ng.jiji.bl_entities.ad_visited

import ng.jiji.bl_entities.ad.AdItemParser
import ng.jiji.bl_entities.ad.parsers.IItemStream

import org.json.JSONObject

/**
 * Reads and writes [AdContactViewItem]: the list form of the ad, plus the viewer under "cv_user"
 * ({id, name, avatar_url}).
 */
class AdContactViewItemParser(currencySign: String?) : IItemStream<AdContactViewItem> {

    private val adParser = AdItemParser(currencySign, 0)

    override fun parseItem(json: JSONObject?): AdContactViewItem? {
        json ?: return null
        return AdContactViewItem().also { item ->
            adParser.fill(item, json)
            // Without a cv_user object the viewer fields keep their defaults: id 0, and a null
            // name and avatar.
            json.optJSONObject(CV_USER)?.let { user ->
                item.cvUserId = user.optLong("id", 0)
                item.cvUserName = if (user.isNull("name")) null else user.optString("name")
                item.cvUserAvatarUrl = if (user.isNull("avatar_url")) null else user.optString("avatar_url")
            }
        }
    }

    override fun jsonify(item: AdContactViewItem?): JSONObject? = item?.let {
        // The cv_user object is always written, with id 0 when there is no viewer; a null name or
        // avatar is left out.
        adParser.write(it).put(
            CV_USER,
            JSONObject().put("id", it.cvUserId).putOpt("name", it.cvUserName).putOpt("avatar_url", it.cvUserAvatarUrl)
        )
    }

    private companion object {
        const val CV_USER = "cv_user"
    }
}
