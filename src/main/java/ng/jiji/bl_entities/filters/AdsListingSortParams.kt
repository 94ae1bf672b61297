/*
 * Sort and period settings, read once from the config object at construction; a null object gives
 * both default parameter names and the given default orders.
 */
package ng.jiji.bl_entities.filters

import org.json.JSONObject

/**
 * How ad lists are sorted and limited in time, from the "listing_params" of the app config: the
 * request parameters that carry the sort order and the period, and the sort orders offered.
 * Whatever the config lacks comes from the defaults.
 */
class AdsListingSortParams(json: JSONObject?, defaultSortOrders: List<SortOrder>) {

    val sortParamName: String = json?.optNonEmpty("sort_param_name") ?: DEFAULT_SORT_PARAM
    val periodParamName: String = json?.optNonEmpty("period_param_name") ?: DEFAULT_PERIOD_PARAM
    /**
     * An empty result, e.g. when every entry lacks a slug, falls back to defaultSortOrders.
     */
    val sortOrders: List<SortOrder> = json?.optJSONArray("sort_orders")?.let { array ->
        (0 until array.length()).mapNotNull { i ->
            val item = array.optJSONObject(i) ?: return@mapNotNull null
            // Entries that are not objects or lack a slug are dropped, and a missing title falls
            // back to the slug.
            val slug = item.optNonEmpty("slug") ?: return@mapNotNull null
            SortOrder(slug, item.optNonEmpty("title") ?: slug)
        }
    }?.takeIf { it.isNotEmpty() } ?: defaultSortOrders

    private companion object {
        const val DEFAULT_SORT_PARAM = "sort"
        const val DEFAULT_PERIOD_PARAM = "period"

        fun JSONObject.optNonEmpty(key: String): String? = if (isNull(key)) null else optString(key).ifEmpty { null }
    }
}
