/*
 * Builds an ad photo from a url, a video preview, a JSON object or an IReadableMap, and asJSON
 * writes it back under the same keys. copy rebuilds the photo from asJSON, and equalsTo decides
 * whether two entries are the same photo. Moderation errors come only from JSON or setErrors. The
 * video fields come only from JSON or the video constructor.
 */
package ng.jiji.bl_entities.ad.image

import ng.jiji.utils.json.IReadableMap
import org.json.JSONArray
import org.json.JSONObject

/**
 * A photo of an ad in the post/edit form and the photo viewers: its server id (0 or less before it
 * is stored), url, size, whether it is the main photo, and the moderation errors about it. A video
 * entry has a videoId and shows its preview image. A gallery page may carry call-to-action data.
 */
open class AdImageInfo @JvmOverloads constructor(
    id: Long,
    url: String?,
    width: Int = 0,
    height: Int = 0,
    main: Boolean = false
) : ng.jiji.app.common.entities.ad.AdImageInfo(id, url) {
    // The id, url and main flag are the fields of the photo reference it extends, so an upload in
    // progress (ImageUploadInfo) is both this and the older image type.
    var width: Int = width
    var height: Int = height
    var videoId: String? = null
        private set
    var isFbVideo: Boolean = false
        private set
    var ctaData: CTAData? = null
    private var validationErrors: List<String>? = null

    /** Why moderation declined the photo; null when it did not. */
    val errors: List<String>?
        get() = validationErrors

    /**
     * The parent takes only the id and the url, so the main flag is set here afterwards.
     */
    init {
        isMain = main
    }

    /** A photo known only by its url (e.g. picked from the device). */
    constructor(url: String?) : this(0, url)

    /** A video: its preview image, and its id (its link for a Facebook video). */
    constructor(preview: String?, videoId: String?, isFbVideo: Boolean) : this(0, preview) {
        this.videoId = videoId
        this.isFbVideo = isFbVideo
    }

    /**
     * The url falls back to img_url when url is missing or null. asJSON writes only url, so a copy
     * always finds it under the first key.
     */
    constructor(json: JSONObject) : this(
        json.optLong(ID, 0),
        json.optStringOrNull(URL) ?: json.optStringOrNull(IMG_URL),
        json.optInt(WIDTH, 0),
        json.optInt(HEIGHT, 0),
        json.optBoolean(MAIN, false)
    ) {
        videoId = json.optStringOrNull(VIDEO_ID)
        isFbVideo = json.optBoolean(FB_VIDEO, false)
        // Each error entry is read as a string; a missing errors array leaves the errors null.
        validationErrors = json.optJSONArray(ERRORS)?.let { array -> (0 until array.length()).map { array.optString(it) } }
    }

    /**
     * Only the id, url, size and main flag are read from a map; the video fields stay unset and
     * the errors stay null.
     */
    constructor(map: IReadableMap) : this(
        map.getLong(ID, 0),
        map.getString(URL) ?: map.getString(IMG_URL),
        map.getInt(WIDTH, 0),
        map.getInt(HEIGHT, 0),
        map.getBoolean(MAIN, false)
    )

    fun setErrors(errors: List<String>?) {
        validationErrors = errors
    }

    /**
     * The id, size and both flags are always written. The url, video id and errors are left out
     * when null, which the JSON constructor reads as missing.
     */
    override fun asJSON(): JSONObject = JSONObject()
        .put(ID, id)
        .putOpt(URL, imageUrl)
        .put(WIDTH, width)
        .put(HEIGHT, height)
        .put(MAIN, isMain)
        .putOpt(VIDEO_ID, videoId)
        .put(FB_VIDEO, isFbVideo)
        .putOpt(ERRORS, validationErrors?.let { JSONArray(it) })

    /** A copy without the call-to-action data. */
    open fun copy(): AdImageInfo? = AdImageInfo(asJSON())

    /** The same photo: the same stored id, or, for photos not stored yet, the same url. */
    open fun equalsTo(other: AdImageInfo?): Boolean {
        other ?: return false
        // Once either photo has a stored id, the ids decide: id 5 and id 0 differ even when their
        // urls are equal. Only two unstored photos, both with ids of 0 or less, are compared by
        // url.
        return if (id > 0 || other.id > 0) id == other.id else imageUrl == other.imageUrl
    }

    companion object {
        private const val ID = "id"
        private const val URL = "url"
        private const val IMG_URL = "img_url"
        private const val WIDTH = "width"
        private const val HEIGHT = "height"
        private const val MAIN = "main"
        private const val VIDEO_ID = "video_id"
        private const val FB_VIDEO = "is_fb_video"
        private const val ERRORS = "errors"

        private fun JSONObject.optStringOrNull(key: String): String? = if (isNull(key)) null else optString(key)

        /**
         * The photos of a JSON array; entries that are not objects are skipped. Not a static of the
         * class for Java (the older image type it extends has a parseList of its own): Java reads it
         * through the companion.
         */
        fun parseList(array: JSONArray?): ArrayList<AdImageInfo> {
            val images = ArrayList<AdImageInfo>()
            if (array != null) {
                for (i in 0 until array.length()) {
                    array.optJSONObject(i)?.let { images.add(AdImageInfo(it)) }
                }
            }
            return images
        }
    }
}
