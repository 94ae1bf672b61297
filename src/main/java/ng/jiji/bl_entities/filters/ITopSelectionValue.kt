/*
 * Read view of a top selection item. An icon of 0 means no drawable, and hasIcon and hasImageUrl
 * tell which picture, if any, is available.
 */
package ng.jiji.bl_entities.filters

import androidx.annotation.DrawableRes

import org.json.JSONObject

/**
 * An item of a top selection filter (the quick choices above an ad list): choosing it applies its
 * filters (request parameter to value). It is shown with an image, an icon or its title only.
 */
interface ITopSelectionValue {
    val title: String?
    val filters: JSONObject
    @get:DrawableRes
    val icon: Int
    val imageUrl: String?
    /** Text of the badge shown on the item, e.g. the number of chosen values. */
    val badge: String?
    /** Ads the listing would find with this item; null when unknown. */
    val count: Int?

    fun hasIcon(): Boolean = icon != 0

    /**
     * An empty url counts as no image.
     */
    fun hasImageUrl(): Boolean = !imageUrl.isNullOrEmpty()
}
