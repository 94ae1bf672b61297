/*
 * Models one opinion or reply read from a server JSON object: most fields are read once at
 * construction, with defaults for missing keys, and the source object is kept. The date text comes
 * from the "date" key or is formatted from the epoch-seconds dateRaw, and image entries are mapped
 * into OpinionImage values. toJSON writes the fields back under the same keys, getImageUrls builds
 * an array of URL objects, and FeedbackAppealStatus.parse folds appeal strings into a fixed set.
 */
package ng.jiji.bl_entities.opinion

import ng.jiji.utils.dates.DateUtils
import ng.jiji.utils.json.JSON

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class OpinionItem(
    val json: JSONObject,
    defaultType: Int
) {
    val id: Int = json.optInt("id", 0)
    val advertId: Int = json.optInt("advert_id", 0)

    // must be set before date, which falls back to it
    var dateRaw: Long = json.optLong("date_long", System.currentTimeMillis() / 1000L)
    var userId: Int = json.optInt("user_id", 0)
    var comment: String = JSON.optString(json, "comment", "")
    var date: String = parseDate(json)
    var userName: String = JSON.optString(json, "user_name", "")
    var status: String = JSON.optString(json, "status", "")
    var type: Int = json.optInt("type", defaultType)

    val rating: String = JSON.optString(json, "rating", "")
    var avatarUrl: String? = JSON.optString(json, "user_avatar_url", null)
    var canEdit: Boolean = json.optBoolean("can_edit", false)
    /**
     * Falls back to canEdit when "is_user_opinion" is absent, so an editable item counts as the
     * user's own.
     */
    var isMy: Boolean = json.optBoolean("is_user_opinion", canEdit)
    var isExpanded: Boolean = false
    var edited: Boolean = json.optBoolean("edited", false)

    var parentReplyId: Int = json.optInt("parent_reply_id", 0)
    var replyOpinionId: Int = json.optInt("opinion_id", 0)
    val replyOpinionUserId: Int = json.optInt("opinion_user_id", 0)
    val replyOpinionUserName: String? = JSON.optString(json, "opinion_user_name")
    var replyCount: Int = json.optInt("reply_count", 0)
    var replyNextUrl: String? = JSON.optString(json, "reply_next_url")
    var replies: List<OpinionItem>? = null
    var loadedMoreReplies: Boolean = json.optBoolean("loaded_more_replies", false)
    var hasMoreReplies: Boolean = json.optBoolean("has_more_replies", false)
    var liked: Boolean = json.optBoolean("liked", false)
    var likesCount: Int = json.optInt("likes_count", 0)
    var appealStatus: String? = JSON.optString(json, "appeal_status", null)
    var canAppeal: Boolean = json.optBoolean("can_appeal", false)

    var calculatedLinesCount: Int = -1

    var images: List<OpinionImage>? = null

    init {
        // images stays null when the key is absent or not an array; an empty array gives an empty
        // list.
        if (json.has("images")) {
            images = json.optJSONArray("images")?.mapObjects {
                OpinionImage(it.optLong("id"), it.optString("url"), it.optString("icon"))
            }
        }
    }

    private fun parseDate(json: JSONObject): String {
        // Uses the "date" string when JSON.optString returns one; otherwise formats dateRaw after
        // scaling seconds to milliseconds, e.g. 1700000000 becomes 1700000000000.
        return JSON.optString(json, "date") ?: DateUtils.niceDayOrTime(dateRaw * 1000L)
    }

    fun getImageUrls(): JSONArray {
        val result = JSONArray()
        images?.forEach {
            // A failure on one image is printed and skipped, so the remaining images are still
            // added.
            try {
                var url = it.url
                if (url != null) {
                    if (!url.startsWith("http") && !url.startsWith("file")) {
                        url = "file://$url"
                    }
                    result.put(JSONObject().put("url", url))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * putOpt leaves out null values; images are copied from the source object, so changes to the
     * images list are not written.
     */
    @Throws(JSONException::class)
    fun toJSON(): JSONObject = JSONObject()
        .put("user_id", userId)
        .put("id", id)
        .put("advert_id", advertId)
        .put("can_edit", canEdit)
        .put("edited", edited)
        .putOpt("comment", comment)
        .put("date_long", dateRaw)
        .put("date", date)
        .putOpt("rating", rating)
        .putOpt("user_avatar_url", avatarUrl)
        .putOpt("user_name", userName)
        .putOpt("status", status)
        .put("liked", liked)
        .put("likes_count", likesCount)
        .put("is_user_opinion", isMy)
        .put("type", type)
        .put("opinion_id", replyOpinionId)
        .put("opinion_user_id", replyOpinionUserId)
        .putOpt("opinion_user_name", replyOpinionUserName)
        .put("reply_count", replyCount)
        .putOpt("reply_next_url", replyNextUrl)
        .put("parent_reply_id", parentReplyId)
        .put("has_more_replies", hasMoreReplies)
        .putOpt("loaded_more_replies", loadedMoreReplies)
        .put("appeal_status", appealStatus)
        .put("can_appeal", canAppeal)
        .put("images", json.optJSONArray("images"))

    var approvedReported = false

    fun isApprovedWasNotReported(): Boolean {
        return !approvedReported
    }

    enum class FeedbackAppealStatus(value: String?) {
        ON_REVIEW("on_review"),
        SATISFIED("satisfied"),
        DECLINED("declined"),
        CONVERTED_TO_COMMENT("converted_to_comment"),
        NULL(null);

        companion object {
            @JvmStatic
            fun parse(value: String?): FeedbackAppealStatus {
                // Matching ignores case and maps in-progress and finished forms alike, e.g.
                // "Approving" gives SATISFIED; null or unknown text gives NULL.
                return when (value?.lowercase()) {
                    "approving",
                    "satisfying",
                    "approved",
                    "satisfied" -> SATISFIED
                    "declining",
                    "declined" -> DECLINED
                    "reviewing",
                    "on_review" -> ON_REVIEW
                    "converted_to_comment" -> CONVERTED_TO_COMMENT
                    else -> NULL
                }
            }
        }
    }

    var forceDisplay: Boolean = false
}

/**
 * Calls mapper on each index in order, so the list has the array's length and order.
 */
fun <T> JSONArray.mapObjects(mapper: (JSONObject) -> T): List<T> {
    val result = ArrayList<T>()
    for (i in 0 until length()) {
        result.add(mapper(optJSONObject(i)))
    }
    return result
}
