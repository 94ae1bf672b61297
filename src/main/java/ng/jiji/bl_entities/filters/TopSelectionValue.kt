/*
 * Top selection item read from JSON at construction. Texts that are missing, JSON null or empty
 * become null, and the drawable id is looked up by name when first read.
 */
package ng.jiji.bl_entities.filters

import androidx.annotation.DrawableRes

import org.json.JSONObject

/**
 * A plain top selection item. The icon comes as the name of an app drawable.
 */
open class TopSelectionValue(json: JSONObject) : ITopSelectionValue {

    override val title: String? = json.optStringOrNull("title")
    override val filters: JSONObject = json.optJSONObject("filters") ?: JSONObject()
    override val imageUrl: String? = json.optStringOrNull("image_url")
    override var badge: String? = json.optStringOrNull("badge")
    /**
     * optInt gives 0 for a count that is not a number; only a missing or null count stays null.
     */
    override val count: Int? = if (json.isNull("count")) null else json.optInt("count")
    private val iconName: String? = json.optStringOrNull("icon")

    @get:DrawableRes
    override val icon: Int by lazy { drawableId(iconName) }

    /** Items are equal when they apply the same filters. */
    override fun equals(other: Any?): Boolean =
        other is TopSelectionValue && other.javaClass == javaClass && other.filters.toString() == filters.toString()

    /**
     * Built from the same JSON text as equals, so equal items hash alike.
     */
    override fun hashCode(): Int = filters.toString().hashCode()

    internal companion object {
        private const val DRAWABLES = "ng.jiji.app.R\$drawable"

        fun JSONObject.optStringOrNull(key: String): String? =
            if (isNull(key)) null else optString(key).ifEmpty { null }

        /** Id of the app drawable of that name, 0 when there is none. */
        fun drawableId(name: String?): Int {
            if (name.isNullOrEmpty()) return 0
            return try {
                // Looks up a static field of the app's drawable class by reflection. Dashes become
                // underscores, e.g. "star-filled" becomes star_filled, and any failure gives 0.
                Class.forName(DRAWABLES).getField(name.replace('-', '_')).getInt(null)
            } catch (e: Exception) {
                0
            }
        }
    }
}
