/*
 * Lists the owner's actions with their slugs; parseSlug matches a slug exactly and returns null
 * for a null or unknown slug.
 */
package ng.jiji.bl_entities.ad_editable

/**
 * What the owner of an ad may do with it on the ad page.
 */
enum class AdOwnerAction(val slug: String) {
    EDIT("edit"),
    CLOSE("close"),
    DELETE("delete"),
    RENEW("renew"),
    TOP("top"),
    BOOST("boost"),
    ACTIVATE("activate"),
    MARK_SOLD("mark_sold");

    companion object {
        /** Null for an action the app does not know. */
        @JvmStatic
        fun parseSlug(slug: String?): AdOwnerAction? = values().firstOrNull { it.slug == slug }
    }
}
